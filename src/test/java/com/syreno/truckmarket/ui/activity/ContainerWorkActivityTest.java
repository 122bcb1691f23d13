/*
 * Drives ContainerWorkActivity under Robolectric against a local BackendServer, whose answer for
 * each path a test replaces with put and whose recorded requests the assertions read back.
 * AppRun.fix sets the device position. Each test builds beans with job and order and opens the
 * screen through ContainerWorkActivity.start, as the job list does. It then clicks views and taps
 * dialog buttons found by their text, and checks the texts shown, the toasts, the activities
 * started and the request fields. reply changes what getJobDetail answers next, so the following
 * resume or result shows the job's next step. settle runs pending work after every action.
 */
package com.syreno.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syreno.truckmarket.AppRun.settle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.syreno.truckmarket.AppRun;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.JobListBean;
import com.syreno.truckmarket.ui.model.TruckOrderBean;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The container work screen against the backend stand-in, with a location fix set by the test. */
@RunWith(RobolectricTestRunner.class)
public class ContainerWorkActivityTest {

    /** pick-up place, loading/unloading place and return place (about 45 km and 7 km apart) */
    private static final double[] CONTAINER = {24.50, 118.10}, DELIVERY = {24.80, 118.40}, DESTINATION = {24.45, 118.05};

    /**
     * Serializes the beans the server answers with, and also copies beans by a JSON round trip in
     * copy.
     */
    private final Gson gson = new Gson();
    private Application app;
    private BackendServer server;
    /**
     * Kept so that resume pauses and resumes the same instance; open replaces it together with
     * screen.
     */
    private ActivityController<ContainerWorkActivity> controller;
    private ContainerWorkActivity screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Gives every endpoint the screen calls an initial answer. getEirNo answers "EIR-7" and
        // the data collection list starts empty, so later tests only put what changes.
        server = new BackendServer("{\"acceptConfirm\":\"\",\"dispatchTruck\":\"\",\"arrive\":\"\",\"finishJob\":\"\","
                + "\"rejectMainJob\":\"\",\"setAllReport\":\"\",\"reportMot\":\"\",\"getEirNo\":\"EIR-7\","
                + "\"getDataCollectionList\":{\"detailList\":[]}}", 0).start();
        // Points the HTTP client at the server so every request lands there and is recorded.
        EasyConfig.getInstance().setServer(server.url());
        // The user cache the screen reads; the plate and user name appear on the screen and at the
        // start of the first location call.
        MMKV user = MMKV.mmkvWithID("cache_user");
        user.encode("cache_truck_id", "T1");
        user.encode("cache_plate_num", "闽D12345");
        user.encode("cache_user_name", "张三");
        // Dictionaries stored as text/value lists and used to turn codes into labels. worktype 0
        // shows as "单程", contractSignWay 1 as "长期合同", and rejecting with "车辆故障" sends reason "3".
        MMKV store = MMKV.defaultMMKV();
        store.encode("workType", "[{\"text\":\"单程\",\"value\":\"0\"},{\"text\":\"双拖\",\"value\":\"4\"}]");
        store.encode("contractSignWay", "[{\"text\":\"长期合同\",\"value\":\"1\"}]");
        store.encode("appRefuseOrderCause", "[{\"text\":\"车辆故障\",\"value\":\"3\"}]");
        // Without the permission no fix is taken. Each test starts at the pick-up place, with the
        // address that acceptConfirm sends.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fix(CONTAINER);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensAndRendersEachJobTypeAndFetchesAMissingEirNumber() throws Exception {
        // pick-goods, assigned, no EIR number yet
        JobListBean pick = job("J1", 1, 1);
        // A null EIR number makes the screen ask getEirNo for it, which the assertion on that
        // request's jobId proves.
        pick.equipmentInOrderNo = null;
        pick.loadingAndUnloadingFence = 1;
        pick.goodsunit = "箱";
        pick.goodscount = 2;
        pick.isallprocess = 0;
        pick.issignmust = 1;
        pick.istallying = 2;
        // The copy carries the number, so the reload after the fetch still shows "EIR-7", while
        // pick itself keeps null.
        JobListBean served = copy(pick);
        served.equipmentInOrderNo = "EIR-7";
        server.put("getJobDetail", gson.toJson(served));
        open(order(0, pick));
        assertEquals("J1", request("getEirNo").fields.get("jobId"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_eir_no).getVisibility());
        assertEquals("EIR-7", text(R.id.txt_eir_no));
        assertEquals("出口装货", text(R.id.txt_job_type));
        assertEquals("已指派", text(R.id.txt_status));
        assertEquals("接受订单", text(R.id.txt_submit));
        assertEquals("拒绝接单", text(R.id.txt_operate));
        assertEquals("要求装货时间：", text(R.id.txt_time_delivery));
        assertEquals("距离提箱地", text(R.id.txt_dest_address));
        // Worked values: carriage 1234.5 shows as "1234.50", goodscount 2 with unit "箱" as "2箱",
        // weight 20.5 as "20.5吨", and fence 1 as "已开启". Goods name and type are joined with "/".
        assertEquals("提箱场 | 装货地 | 还箱场 | 闽D12345 | 挂车88 | 已开启 | 1234.50 | JC1 | B-J1 | 箱J1 | 钢材/件杂 | 2箱 | 20.5吨 | 单程 | 长期合同",
                texts(R.id.txt_place_container, R.id.txt_place_delivery, R.id.txt_place_destination, R.id.txt_platenum,
                        R.id.txt_trailernum, R.id.txt_fence, R.id.txt_price, R.id.txt_jobcode, R.id.txt_billno,
                        R.id.txt_box_no, R.id.txt_goods_detail, R.id.txt_goods_n, R.id.txt_goods_w, R.id.txt_work_type,
                        R.id.txt_contract_type_value));
        // isallprocess 0 gives the brief flow. issignmust 1 with istallying 2 gives the two labels
        // joined by "/", and the memo gets the transport-reporting note because
        // isReportTransportation is 1.
        assertEquals("简要流程 | 签收有感/专业理货 | 易碎/要求上报轨迹至交通部",
                texts(R.id.txt_submit_type, R.id.txt_submit_type_value, R.id.txt_remark));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_all_reported).getVisibility());
        // the fix is at the pick-up place: distance and time to it
        assertTrue(text(R.id.txt_distance_time), text(R.id.txt_distance_time).matches("\\d+米/\\d+分钟"));

        // delivery, dispatched, EIR number known: nothing fetched
        JobListBean delivery = job("J2", 2, 3);
        // Discount way 1 with value "5" shows the oil ratio title and "5%".
        delivery.isDiscountRefueling = 1;
        delivery.discountRefuelingWay = 1;
        delivery.discountRefuelingValue = "5";
        server.put("getJobDetail", gson.toJson(delivery));
        open(order(0, delivery));
        // Still one call, the call from J1: job() gives J2 the number "EIR-J2", so no fetch is
        // made.
        assertEquals(1, count("getEirNo"));
        assertEquals("EIR-J2", text(R.id.txt_eir_no));
        assertEquals("进口送货 | 已发车 | 到达 | 要求卸货时间： | 全流程 | 逐点上报 | 兑换油品比例 | 5%",
                texts(R.id.txt_job_type, R.id.txt_status, R.id.txt_submit, R.id.txt_time_delivery, R.id.txt_submit_type,
                        R.id.txt_submit_type_value, R.id.tv_discounts_value_title, R.id.txt_discounts_value));
        // The secondary button is INVISIBLE here but GONE for the accepted bulk job below, so the
        // two states are told apart.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.txt_operate).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_all_reported).getVisibility());

        // water bulk, accepted, tallying with the vehicle
        JobListBean bulk = job("J3", 3, 2);
        // istallying 1 adds "随车理货" to the reporting label.
        bulk.istallying = 1;
        server.put("getJobDetail", gson.toJson(bulk));
        open(order(0, bulk));
        assertEquals("水运干散货 | 已接单 | 理货 | 逐点上报/随车理货",
                texts(R.id.txt_job_type, R.id.txt_status, R.id.txt_submit, R.id.txt_submit_type_value));
        assertEquals(View.GONE, screen.findViewById(R.id.txt_operate).getVisibility());
    }

    @Test
    public void mainButtonTakesAPickGoodsJobFromAcceptToReturn() throws Exception {
        JobListBean pick = job("J1", 1, 1);
        pick.isReportTransportation = 1;
        server.put("getJobDetail", gson.toJson(pick));
        open(order(0, pick));

        // Cleared so that index 0 is the start call made when the truck is dispatched.
        com.hdgq.locationlib.LocationOpenApi.CALLS.clear();
        click(R.id.txt_submit);
        assertNotNull(shown("是否接受任务并直接发车？", false));
        // Set before the tap so that the reload after accept and dispatch shows status 3 and the
        // "到达" button.
        reply(pick, 3);
        tap("接单并发车");
        BackendServer.Request accept = request("acceptConfirm");
        assertEquals("O1", accept.fields.get("mainJobId"));
        assertEquals("提箱场门口", accept.fields.get("address"));
        // Position sent with the acceptance is the fix, checked to within 0.01 degrees.
        assertEquals(CONTAINER[0], Double.parseDouble(accept.fields.get("latitude")), 0.01);
        assertEquals(CONTAINER[1], Double.parseDouble(accept.fields.get("longitude")), 0.01);
        assertEquals("O1", request("dispatchTruck").fields.get("mainJobId"));
        // Both toasts must have been shown at some point, not only the latest one.
        assertTrue(toasted("已接受任务！", "已发车！"));
        assertTrue(com.hdgq.locationlib.LocationOpenApi.CALLS.get(0).startsWith("start 闽D12345 张三"));
        // isReportTransportation 1 makes the dispatch also report the "开始" node.
        assertEquals("开始", request("reportMot").fields.get("reportNode"));
        assertEquals("到达", text(R.id.txt_submit));

        // The arrive request happens on the click; the reply makes the reload that follows show
        // status 4.
        reply(pick, 4);
        click(R.id.txt_submit);
        assertEquals("J1", request("arrive").fields.get("jobId"));
        assertTrue(toasted("已到达！"));
        assertEquals("报箱号", text(R.id.txt_submit));

        // near the pick-up place: the box number screen opens at once
        click(R.id.txt_submit);
        assertStarted(ConfirmContainerActivity.class);

        // box number reported; back on this screen it reloads. 45 km from the loading place: the fence warning
        reply(pick, 5);
        // A pause and resume triggers the reload, as coming back from the box number screen would.
        resume();
        assertEquals("报装箱单 | 距离装货地", texts(R.id.txt_submit, R.id.txt_dest_address));
        // Advances time 10 s so the tracker takes the current position before the click.
        track();
        click(R.id.txt_submit);
        // The fix is still at the pick-up place, about 45 km from the loading place, so the fence
        // warning appears. Its button goes on to the packing list anyway.
        assertNotNull(shown("当前位置不在装货地规定位置附近，请注意!", false));
        tap("报装箱单");
        assertStarted(SubmitPickingActivity.class);

        // loaded; the return from 50 km away warns, then finishes and closes the screen (one job only)
        reply(pick, 9);
        resume();
        assertEquals("返场确认", text(R.id.txt_submit));
        // DELIVERY is about 50 km from the return place, so the return warning also includes the
        // fence text.
        fix(DELIVERY);
        click(R.id.txt_submit);
        assertNotNull(shown("当前位置不在返场规定位置附近，请注意!返场前请确认已还箱！", false));
        tap("确认返场");
        assertEquals("J1", request("finishJob").fields.get("jobId"));
        assertTrue(toasted("已完成！"));
        // The order holds one job, so finishing it closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mainButtonTakesADeliveryJobThroughBoxNumberAndReceiptToANearbyReturn() throws Exception {
        JobListBean delivery = job("J2", 2, 4);
        server.put("getJobDetail", gson.toJson(delivery));
        // Set before opening so the screen already holds a position near the loading place.
        fix(DELIVERY);
        open(order(0, delivery));
        // Status 4 on a delivery job labels the button "确认箱号", whereas a pick-goods job at status
        // 4 shows "报箱号".
        assertEquals("确认箱号", text(R.id.txt_submit));
        click(R.id.txt_submit);
        assertStarted(ConfirmContainerActivity.class);

        reply(delivery, 5);
        resume();
        assertEquals("签收", text(R.id.txt_submit));
        click(R.id.txt_submit);
        assertStarted(SubmitReceiptActivity.class);

        // signed; at the return place the dialog only asks to confirm the container was returned
        reply(delivery, 7);
        resume();
        fix(DESTINATION);
        click(R.id.txt_submit);
        assertNotNull(shown("返场前请确认已还箱！", false));
        // A contains-match over every shown dialog finds no fence text at the return place.
        assertNull(shown("当前位置不在返场规定位置附近", false));
    }

    @Test
    public void aFixWithoutAnAddressCountsAsAFailedFix() throws Exception {
        JobListBean delivery = job("J2", 2, 3);
        server.put("getJobDetail", gson.toJson(delivery));
        // Called directly because the fix helper always passes an address; a null address is what
        // makes the fix count as failed.
        AppRun.fix(DELIVERY[0], DELIVERY[1], null);
        open(order(0, delivery));
        click(R.id.txt_submit);
        assertTrue(toasted("定位失败,请检查GPS开关是否开启！"));
        // The failed fix stops the arrival before any request is sent.
        assertEquals(0, count("arrive"));
    }

    @Test
    public void doubleJobAsksToRepeatEachStepOnTheRelatedJob() throws Exception {
        // box number on a double job: the prompt's button opens the box number screen for the related job
        JobListBean first = job("J1", 1, 4);
        JobListBean second = job("J2", 1, 4);
        // isdouble with a related job marks J1 as a double job. Order worktype 4 is "双拖" in the
        // stored workType list.
        first.isdouble = 1;
        first.relatedJobInfo = second;
        server.put("getJobDetail", gson.toJson(first));
        open(order(4, first, second));
        click(R.id.txt_submit);
        // the box number goes to the job itself; the related job goes along as the query id
        Intent confirm = started();
        // Builds the box number screen from the intent that was just started and serializes its
        // request object to read the ids it would send.
        JsonObject fields = gson.toJsonTree(Robolectric.buildActivity(ConfirmContainerActivity.class, confirm).setup().get().createApi()).getAsJsonObject();
        assertEquals("J1 J2", fields.get("jobId").getAsString() + " " + fields.get("queryId").getAsString());
        // Answering RESULT_OK stands for a successful submit; that is what makes the double-job
        // prompt appear.
        shadowOf(screen).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        settle();
        assertNotNull(shown("当前任务为双拖任务，请同步完成对应流程！", false));
        tap("报箱号");
        assertStarted(ConfirmContainerActivity.class);

        // a packing list on the brief flow: the prompt's button opens the packing list for the related job
        first.status = 5;
        first.isallprocess = 0;
        first.issignmust = 1;
        server.put("getJobDetail", gson.toJson(first));
        // Near the loading place no fence warning comes between the click and the packing list.
        fix(DELIVERY);
        open(order(4, first, second));
        assertEquals("报装箱单", text(R.id.txt_submit));
        click(R.id.txt_submit);
        finishStartedScreen(SubmitPickingActivity.class);
        assertNotNull(shown("当前任务为双拖任务，请同步完成对应流程！", false));
        tap("报装箱单");
        assertStarted(SubmitPickingActivity.class);
    }

    @Test
    public void loadedFirstLegOffersToFinishItAndGoOnWithTheNextJob() throws Exception {
        // Status 9 on the first leg of a worktype 1 order shows the two-leg offer as soon as the
        // screen opens.
        JobListBean first = job("J1", 1, 9);
        JobListBean second = job("J2", 1, 1);
        server.put("getJobDetail", gson.toJson(first));
        open(order(1, first, second));
        assertNotNull(shown("当前任务是双程(提重返重)任务,是否直接完成当前运单并执行下一单?", false));
        tap("继续下一单");
        assertEquals("J1", request("finishJob").fields.get("jobId"));
        // The next job opens on a new screen, with the same order and curPosition advanced from 0
        // to 1.
        Intent next = started();
        assertEquals(ContainerWorkActivity.class.getName(), next.getComponent().getClassName());
        TruckOrderBean order = (TruckOrderBean) next.getSerializableExtra("work_detail");
        assertEquals(1, order.curPosition);
        assertEquals("J2", order.jobList.get(order.curPosition).jobid);
        assertTrue(screen.isFinishing());

        // 取消, then the return: the offer is now only to go on, and goes on without finishing again
        open(order(1, first, second));
        tap("取消");
        fix(DESTINATION);
        click(R.id.txt_submit);
        // Set before "确认返场" so the reload after finishing sees status 6. The offer then only goes
        // on, without a second finish.
        reply(first, 6);
        tap("确认返场");
        assertNotNull(shown("当前任务是双程(提重返重)任务,是否直接执行下一单?", false));
        tap("继续下一单");
        // One finish from the first offer and one from the return confirmation; the second "继续下一单"
        // adds none.
        assertEquals(2, count("finishJob"));
        assertEquals(1, ((TruckOrderBean) started().getSerializableExtra("work_detail")).curPosition);
    }

    @Test
    public void sideActionsRejectCollectDataSwitchReportingCallAndCodes() throws Exception {
        // reject with a reason from the stored list: the job shows as rejected and the screen stays
        JobListBean pick = job("J1", 1, 1);
        server.put("getJobDetail", gson.toJson(pick));
        open(order(0, pick));
        // On an assigned job the secondary button offers the reasons from appRefuseOrderCause.
        click(R.id.txt_operate);
        tap("车辆故障");
        BackendServer.Request reject = request("rejectMainJob");
        // The reason sent is the stored value "3", not the label, and it is sent with the order
        // id.
        assertEquals("3 O1", reject.fields.get("reason") + " " + reject.fields.get("mainJobId"));
        assertEquals("已拒绝", text(R.id.txt_status));
        assertTrue(toasted("已拒绝任务！"));
        assertFalse(screen.isFinishing());

        // data collection on the brief flow: nothing yet before arrival
        pick.status = 2;
        pick.isallprocess = 0;
        server.put("getJobDetail", gson.toJson(pick));
        open(order(0, pick));
        assertEquals("资料补录", text(R.id.txt_operate));
        // The list from setUp is empty, so only the before-arrival toast appears.
        click(R.id.txt_operate);
        assertTrue(toasted("请在车辆到达目的地后进行操作！"));
        server.put("getDataCollectionList", "{\"detailList\":[{\"text\":\"箱号\",\"value\":\"3\"},{\"text\":\"签收单\",\"value\":\"5\"}]}");
        click(R.id.txt_operate);
        // Items must be done in list order; picking the second one first is refused.
        tap("签收单");
        assertTrue(toasted("请先完成第一条资料补录！"));
        click(R.id.txt_operate);
        tap("箱号");
        assertTrue(toasted("请在车辆到达之后进行资料补录操作！"));
        // At status 4 the first item opens its screen.
        reply(pick, 4);
        resume();
        click(R.id.txt_operate);
        tap("箱号");
        assertStarted(ConfirmContainerActivity.class);

        // switch to point-by-point reporting
        click(R.id.btn_all_reported);
        assertNotNull(shown("是否将任务切换至逐点上报模式人工操作？", false));
        tap("确定");
        BackendServer.Request all = request("setAllReport");
        // The switch sends the job id and the order id as "id".
        assertEquals("J1 O1", all.fields.get("jobId") + " " + all.fields.get("id"));

        // contact call, codes and exceptions
        click(R.id.txt_contact_call);
        tap("确定");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL + " tel:13800000000", dial.getAction() + " " + dial.getData());
        // started drains the queue, so each row is checked against only the screen it opened.
        for (int id : new int[]{R.id.ll_jobcode, R.id.ll_bill_no, R.id.ll_eir_no}) {
            click(id);
            assertStarted(GenerateCodeActivity.class);
        }
        click(R.id.txt_operate_exception);
        assertStarted(ExceptionListActivity.class);

        // With an empty phone, after the reload the call shows a toast instead of a dialog.
        pick.contactphone = "";
        server.put("getJobDetail", gson.toJson(pick));
        resume();
        click(R.id.txt_contact_call);
        assertTrue(toasted("没有联系方式！"));
    }

    // ---------------------------------------------------------------------------------------------

    private JobListBean job(String id, int type, int status) {
        // Defaults are the full flow, a known EIR number (so no fetch) and coordinates at the
        // three places, so tests set only what they exercise.
        JobListBean job = new JobListBean();
        job.jobid = id;
        job.jobtype = type;
        job.status = status;
        job.isallprocess = 1;
        job.jobcode = "JC1";
        job.billno = "B-" + id;
        job.containerno = "箱" + id;
        job.trailernumber = "挂车88";
        job.equipmentInOrderNo = "EIR-" + id;
        job.goodsname = "钢材";
        job.goodstype = "件杂";
        job.goodsweight = 20.5;
        job.carriage = 1234.5;
        job.memo = "易碎";
        job.isReportTransportation = 1;
        job.contactphone = "13800000000";
        job.containerplace = "提箱场";
        job.deliveryplace = "装货地";
        job.destinationplace = "还箱场";
        job.containerlatitude = CONTAINER[0];
        job.containerlongitude = CONTAINER[1];
        job.deliverylatitude = DELIVERY[0];
        job.deliverylongitude = DELIVERY[1];
        job.destinationlatitude = DESTINATION[0];
        job.destinationlongitude = DESTINATION[1];
        return job;
    }

    private TruckOrderBean order(int worktype, JobListBean... jobs) {
        // "O1" is what the screen sends as mainJobId and id. The tests pass worktype 0, 1 and 4,
        // for single, two-leg and double orders.
        TruckOrderBean order = new TruckOrderBean();
        order.id = "O1";
        order.platenum = "闽D12345";
        order.mainjobcode = "M1";
        order.worktype = worktype;
        order.contractSignWay = 1;
        order.jobList = new ArrayList<>(Arrays.asList(jobs));
        return order;
    }

    private JobListBean copy(JobListBean job) {
        // Serializing and parsing gives a separate bean, so changing the copy leaves the original
        // alone.
        return gson.fromJson(gson.toJson(job), JobListBean.class);
    }

    /** opens the screen the way the job list does (start), with the order also served by getTaskDetail */
    private void open(TruckOrderBean order) throws Exception {
        // getTaskDetail serves the same order the intent carries.
        server.put("getTaskDetail", gson.toJson(order));
        // A plain caller activity lets start run unchanged; its shadow captures the intent, which
        // the screen is then built from.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ContainerWorkActivity.start(list, order);
        Intent intent = shadowOf(list).getNextStartedActivity();
        controller = Robolectric.buildActivity(ContainerWorkActivity.class, intent).setup();
        screen = controller.get();
        // Lets the first loads and renders finish before any assertion.
        settle();
    }

    /** the server's next answer for the job: the status it moved to */
    private void reply(JobListBean job, int status) {
        // The bean itself is changed too, so later answers built from it keep this status.
        job.status = status;
        server.put("getJobDetail", gson.toJson(job));
    }

    private void resume() throws Exception {
        controller.pause().resume();
        settle();
    }

    /** lets the route tracker take its next position (every 10 s) */
    private void track() throws Exception {
        // Idles the main looper by 10 s of clock time so that delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
    }

    private void fix(double[] point) {
        // Identity comparison with the constant: only CONTAINER gets the address "提箱场门口", which
        // acceptConfirm sends; any other point gets "路上".
        AppRun.fix(point[0], point[1], point == CONTAINER ? "提箱场门口" : "路上");
    }

    private void click(int id) throws Exception {
        screen.findViewById(id).performClick();
        settle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Joined with " | " so many fields can be checked in one assertion.
     */
    private String texts(int... ids) {
        List<String> all = new ArrayList<>();
        for (int id : ids) {
            all.add(text(id));
        }
        return String.join(" | ", all);
    }

    /** the activity started last (the shadow's queue, newest first, is emptied) */
    private Intent started() {
        // The newest intent is taken first. The empty loop drains the rest so that later calls see
        // only new starts; it returns null if none was started.
        Intent last = shadowOf(screen).getNextStartedActivity();
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        return last;
    }

    /** answers the screen started for a result as a successful submit would */
    private void finishStartedScreen(Class<? extends Activity> type) throws Exception {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // RESULT_OK with an empty intent, as a successful submit would return.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, new Intent());
        settle();
    }

    private static boolean toasted(String... texts) {
        for (String text : texts) {
            // ShadowToast.showedToast checks every toast shown so far, so the order of texts does
            // not matter.
            if (!ShadowToast.showedToast(text)) {
                return false;
            }
        }
        return true;
    }

    /** the view showing this text (exactly, or within it) in the newest dialog on screen that has one */
    private static View shown(String text, boolean exact) {
        View found = null;
        // Later dialogs overwrite earlier matches, so the newest showing dialog with the text
        // wins. Hidden dialogs are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text, exact) : null;
            found = view != null ? view : found;
        }
        return found;
    }

    private void tap(String label) throws Exception {
        // Buttons are matched exactly, so a label such as "报箱号" does not also match a longer
        // prompt.
        View button = shown(label, true);
        assertNotNull("no dialog with " + label, button);
        button.performClick();
        settle();
    }

    private void assertStarted(Class<? extends Activity> type) {
        // Drains the queue through started, so one screen is checked per call.
        assertEquals(type.getName(), started().getComponent().getClassName());
    }

    private static View find(View view, String text, boolean exact) {
        // Depth-first search in child order over shown TextViews only; the first match is
        // returned.
        if (view instanceof TextView && view.isShown()) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private BackendServer.Request request(String path) {
        // The last request to the path wins, so repeated calls are checked by their latest fields;
        // with none the test fails.
        BackendServer.Request last = null;
        for (BackendServer.Request request : server.requests()) {
            if (request.path.equals(path)) {
                last = request;
            }
        }
        assertNotNull("no request to " + path, last);
        return last;
    }

    private int count(String path) {
        int n = 0;
        // Counts every request to the path since the server started, including those from earlier
        // opens in the same test.
        for (BackendServer.Request request : server.requests()) {
            n += request.path.equals(path) ? 1 : 0;
        }
        return n;
    }
}
