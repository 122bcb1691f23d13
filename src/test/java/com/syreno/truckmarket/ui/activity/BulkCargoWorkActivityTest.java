/*
 * Tests BulkCargoWorkActivity end to end under Robolectric. setUp starts a BackendServer with a
 * record for each call the screen makes and points EasyConfig at it. It also seeds the user store
 * and the option lists the screen reads from the default store, grants fine location and clears
 * the LocationOpenApi call log. Each test sets a GPS fix through AppRun and opens the screen
 * through BulkCargoWorkActivity.start with an order built from a job record. It then swaps records
 * with server.put, reloads by pausing and resuming, and checks labels, request fields, toasts,
 * dialogs and started intents. Every action ends in settle so the answers arrive before the
 * assertions.
 */
package com.syreno.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syreno.truckmarket.AppRun.find;
import static com.syreno.truckmarket.AppRun.inDialog;
import static com.syreno.truckmarket.AppRun.settle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.example.app.common.CoordinateUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hdgq.locationlib.LocationOpenApi;
import com.hjq.http.EasyConfig;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syreno.truckmarket.AppRun;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.JobListBean;
import com.syreno.truckmarket.ui.model.SendJobBean;
import com.syreno.truckmarket.ui.model.TruckOrderBean;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** The bulk-cargo work screen against the backend stand-in, with a location fix set by each test. */
@RunWith(RobolectricTestRunner.class)
public class BulkCargoWorkActivityTest {

    /**
     * Written with single quotes, which Gson's parser accepts leniently; job() gives it back as
     * standard JSON. The loading place at 24.5/118.1 and the delivery place at 24.9/118.6 are the
     * points the tests put their fixes at or near.
     */
    private static final String JOB = "{'jobid':'J1','jobcode':'JC1','billno':'B1','goodsname':'煤','goodstype':'块煤',"
            + "'goodsunit':'吨','goodscount':3,'goodsweight':30.5,'carriage':1200,'memo':'轻放','trailernumber':'闽D0001挂',"
            + "'containerplace':'甲港','containerlatitude':24.5,'containerlongitude':118.1,'deliveryplace':'乙厂',"
            + "'deliverylatitude':24.9,'deliverylongitude':118.6,'status':1,'isallprocess':1,'istallying':1,"
            + "'issignmust':0,'isReportTransportation':1,'isDiscountRefueling':1,'discountRefuelingWay':1,"
            + "'discountRefuelingValue':'5','contactman':'张三','contactphone':'13800000000','deliverName':'王五',"
            + "'deliverMobile':'13900000000'}";

    private BackendServer server;
    private ActivityController<BulkCargoWorkActivity> controller;
    private BulkCargoWorkActivity page;

    @Before
    public void setUp() throws Exception {
        // The task record lists J1 in its jobList; the first test shows an empty jobList closes
        // the page.
        server = new BackendServer("{'getJobDetail':" + JOB + ",'getTaskDetail':{'id':'M1','contractStatus':1,"
                + "'jobList':[{'jobid':'J1'}]},'getDataCollectionList':{'detailList':[]},"
                + "'getIsOpenFace':{'isOperate':1,'faceStatus':1},'acceptConfirm':'ok','dispatchTruck':'ok',"
                + "'depart':'ok','arrive':'ok','finishJob':'ok','reportMot':'ok','rejectMainJob':'ok',"
                + "'getFaceRecognition':'http://127.0.0.1/face.html'}", 0).start();
        // Must come before open so the screen's first requests reach this server.
        EasyConfig.getInstance().setServer(server.url());
        MMKV user = MMKV.mmkvWithID("cache_user");
        user.encode("cache_truck_id", "T1");
        user.encode("cache_plate_num", "闽D12345");
        user.encode("cache_user_name", "李四");
        user.encode("cache_driver_id", "D1");
        // Option lists the screen turns codes into texts with: the job's discountRefuelingWay 1
        // shows as the text of the entry with value 1, as the first test asserts.
        MMKV.defaultMMKV().encode("discountRefuelingWay", "[{'text':'按金额','value':'0'},{'text':'按比例','value':'1'}]");
        MMKV.defaultMMKV().encode("contractSignWay", "[{'text':'一单一签','value':'0'},{'text':'框架合同','value':'1'}]");
        // The reasons the reject button offers; the value, not the text, is what rejectMainJob
        // sends.
        MMKV.defaultMMKV().encode("appRefuseOrderCause", "[{'text':'车辆故障','value':'R1'},{'text':'时间冲突','value':'R2'}]");
        // The grant lets the screen read the last known fix each test sets.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // CALLS is static and outlives a test; clearing it lets the assertions index this test's
        // calls from 0.
        LocationOpenApi.CALLS.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The job record with some fields replaced, e.g. job("status", 3). */
    private static String job(Object... pairs) {
        // Pairs alternate key and value; an odd count throws on the last key. Each value goes
        // through toJsonTree, so job("status", 3) sets the number 3 and job("contactphone", "") an
        // empty string.
        JsonObject job = JsonParser.parseString(JOB).getAsJsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            job.add((String) pairs[i], new Gson().toJsonTree(pairs[i + 1]));
        }
        return job.toString();
    }

    /** A last known "gps" fix with an address. */
    private static void fixAt(double lat, double lon) {
        AppRun.fix(lat, lon, "厦门市湖里区");
    }

    /** Opens the screen through its start method with an order holding the job record. */
    private void open(int contractSignWay, String jobJson) {
        // Put before the screen starts so its first getJobDetail answer matches the job in the
        // order.
        server.put("getJobDetail", jobJson);
        TruckOrderBean order = new TruckOrderBean();
        order.id = "M1";
        order.platenum = "闽D12345";
        order.mainjobcode = "MJ1";
        order.contractSignWay = contractSignWay;
        order.jobList = new ArrayList<>(Collections.singletonList(new Gson().fromJson(jobJson, JobListBean.class)));
        // A plain caller runs start so the test gets the intent start builds, extras included, and
        // then builds the screen from that intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BulkCargoWorkActivity.start(caller, order);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(BulkCargoWorkActivity.class, intent).setup();
        page = controller.get();
        // Waits for the first detail, task and location work to finish before any assertion.
        settle();
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void reload() {
        // Pausing then resuming reruns the screen's resume work, which loads the job and task
        // details again; settle waits for those answers.
        controller.pause().resume();
        settle();
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        settle();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private List<Map<String, String>> sent(String path) {
        // Gives the field maps of the requests to one path, in the order received.
        List<Map<String, String>> found = new ArrayList<>();
        for (BackendServer.Request request : server.requests()) {
            if (request.path.equals(path)) found.add(request.fields);
        }
        return found;
    }

    private void tap(String text) {
        View view = inDialog(text);
        // Fails with the text in the message when no showing dialog has it; settle then waits for
        // the requests the tap triggers.
        assertNotNull("no dialog shows " + text, view);
        view.performClick();
        settle();
    }

    private Intent started(Class<? extends Activity> expected) {
        // Each call takes one started intent; the full class name is checked and the intent is
        // returned for its extras.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the route tracker again (it measures every 10 s). */
    private void nextTrack() {
        // Moving the looper clock 10 s runs the tracker once with the current fix, so a fix
        // changed after opening takes effect.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        settle();
    }

    @Test
    public void opensAndRendersLabelsPerStatusAndProcess() {
        // Near but not at the loading place, so a distance and time show.
        fixAt(24.6, 118.2);
        open(1, JOB);
        // The detail request carries the job and main job IDs from the order, and the task check
        // the truck ID from the user store.
        assertEquals("J1", sent("getJobDetail").get(0).get("jobId"));
        assertEquals("M1", sent("getJobDetail").get(0).get("mainJobId"));
        assertEquals("T1", sent("getTaskDetail").get(0).get("truckId"));
        assertEquals("已指派", text(R.id.txt_status));
        assertEquals("接受订单", text(R.id.txt_submit));
        assertEquals("拒绝接单", text(R.id.txt_operate));
        assertEquals("距离装货地", text(R.id.txt_dest_address));
        // The text must be a distance with one decimal, then optional hours and the minutes.
        assertTrue(text(R.id.txt_distance_time), text(R.id.txt_distance_time).matches("\\d+\\.\\d公里/(\\d+小时)?\\d+分钟"));
        assertEquals("按比例", text(R.id.txt_discounts_way));
        assertEquals("兑换油品比例", text(R.id.tv_discounts_value_title));
        // Value 5 with the proportional way shows as a percentage.
        assertEquals("5%", text(R.id.txt_discounts_value));
        assertEquals("框架合同", text(R.id.txt_contract_type_value));
        assertEquals("煤/块煤", text(R.id.txt_goods_detail));
        assertEquals("3吨", text(R.id.txt_goods_n));
        // The memo and the report flag's text are joined with a slash.
        assertEquals("轻放/要求上报轨迹至交通部", text(R.id.txt_remark));
        assertEquals("全流程", text(R.id.txt_submit_type));
        assertEquals("逐点上报/随车理货", text(R.id.txt_submit_type_value));
        assertEquals("未开启", text(R.id.txt_fence));
        // Opening alone must not raise the nothing-to-supplement toast.
        assertFalse(ShadowToast.showedToast("当前运单暂无资料需补录！"));

        // simple process: data supplement on the side button, the sign-off when it is required
        server.put("getJobDetail", job("status", 3, "isallprocess", 0, "issignmust", 1, "isDiscountRefueling", 0,
                "loadingAndUnloadingFence", 1));
        // Status 3 with isallprocess 0 gives the simple-process labels; issignmust 1 puts the
        // sign-off on the main button, isDiscountRefueling 0 hides the fuel row, and fence flag 1
        // shows the fence as on.
        reload();
        assertEquals("卸货签收", text(R.id.txt_submit));
        assertEquals("资料补录", text(R.id.txt_operate));
        assertEquals(View.GONE, page.findViewById(R.id.ll_fuel).getVisibility());
        assertEquals("简要流程", text(R.id.txt_submit_type));
        assertEquals("签收有感/随车理货", text(R.id.txt_submit_type_value));
        assertEquals("已开启", text(R.id.txt_fence));
        // With tallying and sign-off off, the main button finishes the task, and nothing is sent
        // before it is tapped.
        server.put("getJobDetail", job("status", 3, "isallprocess", 0, "istallying", 0));
        reload();
        assertEquals("完成任务", text(R.id.txt_submit));
        assertTrue(page.findViewById(R.id.txt_submit).isEnabled());
        assertEquals(0, sent("finishJob").size());

        // full process after loading: the delivery side
        server.put("getJobDetail", job("status", 12));
        // Status 12 follows loading, so the distance is now measured to the delivery place.
        reload();
        assertEquals("到达", text(R.id.txt_submit));
        assertEquals("距离卸货点", text(R.id.txt_dest_address));
        server.put("getJobDetail", job("status", 4));
        reload();
        assertEquals("卸货理货", text(R.id.txt_submit));

        // a status the screen does not handle
        server.put("getJobDetail", job("status", 6));
        // Both the main button and the route entry hide; only the exception entry stays.
        reload();
        assertEquals(View.GONE, page.findViewById(R.id.txt_submit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_address_look).getVisibility());
        assertEquals("异常补录", text(R.id.txt_operate_exception));

        // the task check closes the page on bad data
        server.put("getTaskDetail", "{'id':'M1','jobList':[]}");
        // The task record now has an empty jobList, so the reload ends in the error toast and the
        // screen finishing.
        reload();
        assertEquals("任务单数据错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void mainButtonAcceptsDispatchesDepartsArrivesAndFinishes() {
        // Exactly at the loading place, so the accept and the load confirmation pass without a
        // fence warning.
        fixAt(24.5, 118.1);
        open(1, JOB);
        List<SendJobBean> started = new ArrayList<>();
        // Collects the event the screen posts to start the location SDK, bound to the screen's
        // lifecycle.
        LiveEventBus.get("event_start_location_sdk", SendJobBean.class).observe(page, started::add);

        // Put before the tap so the reload after accept and dispatch shows the job as status 3
        // with tallying off.
        server.put("getJobDetail", job("status", 3, "istallying", 0));
        click(R.id.txt_submit);
        // The face check goes out first, with the main job ID.
        assertEquals("M1", sent("getIsOpenFace").get(0).get("mainJobId"));
        tap("接单并发车");
        // The request coordinates are the fix converted by CoordinateUtils (longitude first),
        // compared as strings built with "" + so the number formats match.
        Map<String, Double> converted = CoordinateUtils.convertCoordinate(118.1, 24.5);
        Map<String, String> accept = sent("acceptConfirm").get(0);
        assertEquals("M1", accept.get("mainJobId"));
        assertEquals("厦门市湖里区", accept.get("address"));
        assertEquals("" + converted.get("lat"), accept.get("latitude"));
        assertEquals("" + converted.get("lon"), accept.get("longitude"));
        Map<String, String> dispatch = sent("dispatchTruck").get(0);
        assertEquals("M1", dispatch.get("mainJobId"));
        assertEquals("" + converted.get("lon"), dispatch.get("longitude"));
        assertTrue(ShadowToast.showedToast("已接受任务！"));
        assertTrue(ShadowToast.showedToast("已发车！"));
        // Each LocationOpenApi call is logged as text starting with the action, the plate and the
        // driver name from the user store.
        assertTrue(LocationOpenApi.CALLS.get(0), LocationOpenApi.CALLS.get(0).startsWith("start 闽D12345 李四"));
        assertEquals("开始", sent("reportMot").get(0).get("reportNode"));
        assertEquals("成功", sent("reportMot").get(0).get("reportResult"));
        assertEquals(1, started.size());
        assertEquals("J1", started.get(0).job.jobid);
        // The event carries the job and an interval of 60000.
        assertEquals(60000, started.get(0).interval);

        // at the loading place the load page opens
        assertEquals("装货确认", text(R.id.txt_submit));
        // The load page opens with type 1.
        click(R.id.txt_submit);
        assertEquals(1, started(BulkCargoLoadActivity.class).getIntExtra("type", -1));

        server.put("getJobDetail", job("status", 11));
        reload();
        // Status 12 is put but not loaded, so the button still shows the status-11 label; the
        // reload after the depart call picks up 12 and shows the arrive label.
        server.put("getJobDetail", job("status", 12));
        assertEquals("出发", text(R.id.txt_submit));
        click(R.id.txt_submit);
        assertEquals("J1", sent("depart").get(0).get("jobId"));
        assertEquals("已出发！", ShadowToast.getTextOfLatestToast());
        assertEquals("到达", text(R.id.txt_submit));

        // arrived, and signed by then: the job finishes after the next fix, stops the platform report and closes
        server.put("getJobDetail", job("status", 7));
        // The number of task checks so far, which the loop below waits to see grow.
        int checks = sent("getTaskDetail").size();
        page.findViewById(R.id.txt_submit).performClick();
        // one task at a time until the signed job is drawn (its task check goes out); the server has it finished then
        for (long end = System.currentTimeMillis() + 30000; sent("getTaskDetail").size() == checks
                && System.currentTimeMillis() < end; ) {
            // An idle looper means the work is on network threads, so the loop sleeps briefly
            // instead of spinning.
            if (shadowOf(Looper.getMainLooper()).isIdle()) pause(5);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Status 6 is put only after the task check went out, so the screen sees the finished job
        // only after the finish flow has started.
        server.put("getJobDetail", job("status", 6));
        // Runs the arrive, finish, report stop and closing steps that follow.
        settle();
        assertEquals("厦门市湖里区", sent("arrive").get(0).get("address"));
        assertTrue(ShadowToast.showedToast("已到达！"));
        assertEquals(1, sent("finishJob").size());
        assertEquals("J1", sent("finishJob").get(0).get("jobId"));
        assertTrue(ShadowToast.showedToast("已完成！"));
        // Index 1 is the stop that follows the start at index 0.
        assertTrue(LocationOpenApi.CALLS.get(1), LocationOpenApi.CALLS.get(1).startsWith("stop 闽D12345 李四"));
        // The second report marks the end node.
        assertEquals("结束", sent("reportMot").get(1).get("reportNode"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void fenceGatesTheLoadAndUnloadPages() {
        // One degree north of the loading place at the same longitude.
        fixAt(25.5, 118.1);
        open(1, job("status", 3, "istallying", 0));
        // about 110 km from the loading place: warned, and may go on
        click(R.id.txt_submit);
        // A warning, not a block: the load page still opens after confirming.
        assertNotNull(inDialog("当前位置不在装货规定位置附近，请注意!"));
        tap("装货确认");
        assertEquals(1, started(BulkCargoLoadActivity.class).getIntExtra("type", -1));
        // the limit comes from the settings
        MMKV.defaultMMKV().encode("fenceWarnDistanceApp", "200000");
        click(R.id.txt_submit);
        started(BulkCargoLoadActivity.class);
        // Lowered again so the unload checks below run against a small limit.
        MMKV.defaultMMKV().encode("fenceWarnDistanceApp", "10000");

        // with the fence on, unloading away from the delivery place is blocked
        server.put("getJobDetail", job("status", 4, "istallying", 0, "loadingAndUnloadingFence", 1));
        reload();
        // The tracker measures from the fix far from the delivery place before the tap.
        nextTrack();
        click(R.id.txt_submit);
        assertNotNull(inDialog("本次任务已开启装卸货地围栏，当前位置不在卸货地围栏内，请务必前往卸货地附近进行卸货操作！"));
        // With the fence on, nothing is started.
        assertNull(shadowOf(page).getNextStartedActivity());

        // at the delivery place the sign-off page opens; its result reloads the job
        fixAt(24.9, 118.6);
        // The tracker picks up the new fix at the delivery coordinates.
        nextTrack();
        click(R.id.txt_submit);
        Intent supplement = started(DataSupplementActivity.class);
        // The sign-off page opens with type 1.
        assertEquals(1, supplement.getIntExtra("type", -1));
        int loads = sent("getJobDetail").size();
        // Handing RESULT_OK back to the screen must cause exactly one more detail load.
        shadowOf(page).receiveResult(supplement, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals(loads + 1, sent("getJobDetail").size());
    }

    @Test
    public void threeFailedFixesGiveUpAndTheNextFixSucceeds() {
        // No fix is set, so every locate attempt finds nothing.
        open(1, job("status", 2));
        // the first locate fails three times in a row, then stops
        assertTrue(ShadowToast.showedToast("定位失败,正在重新定位！"));
        assertEquals("定位失败,请检查GPS开关是否开启！", ShadowToast.getTextOfLatestToast());
        // Exactly three toasts: the retries, then the give-up message.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("发车", text(R.id.txt_submit));
        click(R.id.txt_submit);
        // The tap tries once more, fails with one more toast and sends nothing.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("定位失败,请检查GPS开关是否开启！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent("dispatchTruck").size());

        fixAt(24.5, 118.1);
        click(R.id.txt_submit);
        // Once a fix with an address exists, the next tap dispatches with that address.
        assertEquals("厦门市湖里区", sent("dispatchTruck").get(0).get("address"));
    }

    @Test
    public void aFixWithoutAnAddressCountsAsAFailedFix() {
        // Coordinates without the address extra give the same three toasts as having no fix.
        AppRun.fix(24.5, 118.1, null);
        open(1, job("status", 2));
        assertEquals("定位失败,请检查GPS开关是否开启！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void faceCheckAndContractGateTheAcceptAndRejectCloses() {
        fixAt(24.5, 118.1);
        // The stored face flag is cleared by the tap, as asserted below.
        MMKV.mmkvWithID("cache_user").encode("is_check_face_recognition", true);
        // isOperate 0 with faceStatus 2 makes the tap offer the go-verify dialog.
        server.put("getIsOpenFace", "{'isOperate':0,'faceStatus':2}");
        server.put("getTaskDetail", "{'id':'M1','contractStatus':0,'jobList':[{'jobid':'J1'}]}");
        // contractSignWay 0 and contractStatus 0 mean the contract must be signed before
        // accepting.
        open(0, JOB);
        click(R.id.txt_submit);
        assertFalse(MMKV.mmkvWithID("cache_user").decodeBool("is_check_face_recognition"));
        tap("去认证");
        Intent face = started(BrowserFaceH5Activity.class);
        // The face page gets the URL from getFaceRecognition and a fixed title.
        assertEquals("http://127.0.0.1/face.html", face.getStringExtra("url"));
        assertEquals("人脸验证", face.getStringExtra("title"));

        // back from the face page: checked again, but the accept does not go on by itself
        server.put("getIsOpenFace", "{'isOperate':1,'faceStatus':1}");
        // Resuming sends a second face check.
        reload();
        assertEquals(2, sent("getIsOpenFace").size());
        assertNull(inDialog("是否接受任务并直接发车？"));

        // the contract is signed first, then the accept goes on
        click(R.id.txt_submit);
        // With the face passed, the accept now stops at the contract dialog.
        assertNotNull(inDialog("当前任务单合同方式为一单一签，接单前请先签署合同！"));
        tap("签署");
        started(MyContractActivity.class);
        server.put("getTaskDetail", "{'id':'M1','contractStatus':1,'jobList':[{'jobid':'J1'}]}");
        // Back from the contract page with contractStatus 1, the accept goes on by itself, so the
        // choice dialog is up without another tap.
        reload();
        tap("只接单");
        assertEquals(1, sent("acceptConfirm").size());
        // Accepting alone sends acceptConfirm and no dispatch.
        assertEquals(0, sent("dispatchTruck").size());

        // a contract not made yet: call the dispatcher
        server.put("getTaskDetail", "{'id':'M1','contractStatus':2,'jobList':[{'jobid':'J1'}]}");
        // contractStatus 2 leads the tap to the dial-the-dispatcher dialog.
        reload();
        click(R.id.txt_submit);
        tap("拨打电话");
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());

        // The reject button lists the reasons seeded in setUp.
        click(R.id.txt_operate);
        tap("时间冲突");
        Map<String, String> reject = sent("rejectMainJob").get(0);
        // The chosen option's value is sent, not its text.
        assertEquals("R2", reject.get("reason"));
        assertEquals("M1", reject.get("mainJobId"));
        assertEquals("已拒绝任务！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void sideActionsSupplementTallyContactRouteAndCodes() throws Exception {
        fixAt(24.5, 118.1);
        // istallying 2 sends loading tallies to the external tally app; issignmust 1 with the
        // simple process puts the supplement on the side button.
        open(1, job("status", 3, "isallprocess", 0, "issignmust", 1, "istallying", 2));
        click(R.id.txt_operate);
        // An empty detailList only toasts.
        assertEquals("当前运单暂无资料需补录！", ShadowToast.getTextOfLatestToast());

        server.put("getDataCollectionList", "{'detailList':[{'text':'卸货资料','value':'5'},{'text':'装货理货','value':'32'}]}");
        click(R.id.txt_operate);
        tap("卸货资料");
        Intent supplement = started(DataSupplementActivity.class);
        // The first entry opens the supplement page with type 0.
        assertEquals(0, supplement.getIntExtra("type", -1));
        int lists = sent("getDataCollectionList").size();
        // A RESULT_OK result reloads the list once and shows the chooser again.
        shadowOf(page).receiveResult(supplement, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals(lists + 1, sent("getDataCollectionList").size());
        assertNotNull(inDialog("请选择资料补录"));
        // the entries go in order: a later one asks for the first
        tap("装货理货");
        assertEquals("请先完成第一条资料补录！", ShadowToast.getTextOfLatestToast());

        // professional tallying is done in the tally app
        server.put("getDataCollectionList", "{'detailList':[{'text':'装货理货','value':'32'}]}");
        // Here the tally entry is the only one, so the order rule does not stop it.
        click(R.id.txt_operate);
        tap("装货理货");
        assertEquals("请先安装理货APP", ShadowToast.getTextOfLatestToast());
        // Registering a package under that name with the shadow package manager is enough for the
        // screen to find the app.
        PackageInfo tally = new PackageInfo();
        tally.packageName = "com.rjkj.fingertiptally";
        tally.applicationInfo = new ApplicationInfo();
        tally.applicationInfo.packageName = tally.packageName;
        shadowOf(app().getPackageManager()).installPackage(tally);
        click(R.id.txt_operate);
        tap("装货理货");
        Intent external = shadowOf(page).getNextStartedActivity();
        assertEquals("com.rjkj.fingertiptally.ui.activity.WorkDetailsActivity", external.getComponent().getClassName());
        // The extras carry the driver ID from the user store, the job ID and fixed type codes.
        assertEquals("D1", external.getStringExtra("didiId"));
        assertEquals("J1", external.getStringExtra("didiTallyingId"));
        assertEquals(0, external.getIntExtra("didiType", -1));
        assertEquals(1, external.getIntExtra("didiTallyingType", -1));

        click(R.id.txt_contact_call);
        tap("发货联系人");
        // The record has no shipper phone, so choosing the shipper only toasts.
        assertEquals("暂无发货联系人电话！", ShadowToast.getTextOfLatestToast());
        click(R.id.txt_contact_call);
        tap("收货联系人");
        assertNotNull(inDialog("是否拨打收货联系人 王五 电话"));
        tap("确定");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The receiver's mobile from the record is dialled as a tel: URI after confirming.
        assertEquals("tel:13900000000", dial.getDataString());
        // without the main contact's phone the shipper and receiver can still be called
        server.put("getJobDetail", job("status", 3, "isallprocess", 0, "issignmust", 1, "istallying", 2, "contactphone", ""));
        reload();
        click(R.id.txt_contact_call);
        // With an empty main phone the tap still offers the contact chooser.
        assertNotNull(inDialog("请选择联系人"));

        // The route goes through the loading place as a waypoint to the delivery place, with the
        // plate from the user store.
        click(R.id.ll_address_look);
        AmapNaviParams route = AmapNaviPage.getInstance().getLastParams();
        assertEquals("甲港", route.ways.get(0).name);
        assertEquals("乙厂", route.end.name);
        assertEquals("闽D12345", route.carInfo.carNumber);

        click(R.id.ll_jobcode);
        Intent code = started(GenerateCodeActivity.class);
        // Mode 0 with the main job code from the order.
        assertEquals(0, code.getIntExtra("mode", -1));
        assertEquals("MJ1", code.getStringExtra("code"));
        click(R.id.ll_bill_no);
        // The bill number opens the same code page.
        assertEquals("B1", started(GenerateCodeActivity.class).getStringExtra("code"));
        click(R.id.txt_operate_exception);
        started(ExceptionListActivity.class);
        // find also looks at views that are not shown, so it reaches the toolbar's text.
        find(page.findViewById(R.id.tb_title), "操作记录").performClick();
        started(OperatingRecordActivity.class);
        click(R.id.txt_price_change);
        // Tapping the price change hides the warning icon.
        assertEquals(View.GONE, page.findViewById(R.id.iv_price_warning).getVisibility());

        // tallying with the truck is done in the app
        server.put("getJobDetail", job("status", 3, "istallying", 1));
        reload();
        click(R.id.txt_submit);
        // With istallying 1 the main button opens the tally page with receiveOrder 1.
        assertEquals(1, started(SubmitTallyingActivity.class).getIntExtra("receiveOrder", -1));
    }
}
