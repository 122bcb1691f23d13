/*
 * Drives TaskJobListActivity through its start method against scripted backend answers, checking
 * how an order becomes either a direct jump to one work screen or a list of job rows with a
 * status-dependent bottom bar. Each test queues answers by request name, opens the screen from the
 * Intent that start produced, and detects finished loads by watching TaskJobListActivity.getOrder
 * change identity. Reloads come from pausing and resuming the controller, and outgoing requests
 * are checked through sent(). The MMKV entries written in setUp supply the user's truck data and
 * the dictionaries whose texts rows and dialogs display.
 */
package com.syreno.truckmarket.ui.activity;

import static com.syreno.truckmarket.AppRun.find;
import static com.syreno.truckmarket.AppRun.tapInDialog;
import static com.syreno.truckmarket.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static org.robolectric.shadows.ShadowToast.showedToast;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.hdgq.locationlib.LocationOpenApi;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syreno.truckmarket.AppRun;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.JobListBean;
import com.syreno.truckmarket.ui.model.TruckOrderBean;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The task job list of a driver's order, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobListActivityTest extends JobScreenTestBase {

    /**
     * Kept so a test can drive the lifecycle of the screen it opened, such as the pause and resume
     * that trigger reloads.
     */
    private ActivityController<TaskJobListActivity> controller;
    private TaskJobListActivity activity;

    @Before
    public void setUp() {
        // The truck id goes out with every getTaskDetail request, as the refresh test asserts;
        // plate and user name reappear in the location SDK start call.
        MMKV.mmkvWithID("cache_user").encode("cache_truck_id", "T9");
        MMKV.mmkvWithID("cache_user").encode("cache_plate_num", "闽D12345");
        MMKV.mmkvWithID("cache_user").encode("cache_user_name", "张三");
        MMKV dict = MMKV.defaultMMKV();
        // Dictionaries of JSON text/value pairs: rows show 已发车 for job status 3, and the refuse
        // causes become the reject dialog's options, so tapping 时间冲突 sends R2.
        dict.encode("mainJobStatus", "[{\"text\":\"已完成\",\"value\":\"4\"}]");
        dict.encode("jobStatus", "[{\"text\":\"已发车\",\"value\":\"3\"}]");
        dict.encode("appRefuseOrderCause", "[{\"text\":\"车辆故障\",\"value\":\"R1\"},{\"text\":\"时间冲突\",\"value\":\"R2\"}]");
    }

    /** an order of two container jobs */
    private static TruckOrderBean two(int status, int jobStatus) {
        // Both jobs get the same job status, with ids 1 and 2.
        return order(status, 1, job("1", 1, jobStatus), job("2", 1, jobStatus));
    }

    /** opens the list through TaskJobListActivity.start; a list answer is awaited */
    private void open(TruckOrderBean order, TruckOrderBean answer) {
        // Queued before start, because the screen may request its list as soon as it is created.
        answer("getTaskDetail", answer);
        TaskJobListActivity.start(app, order);
        // nextStarted consumes the Intent that start sent from app, so each open sees only its own
        // launch.
        controller = Robolectric.buildActivity(TaskJobListActivity.class, nextStarted()).setup();
        activity = controller.get();
        // A null or job-less answer is not awaited: those screens redirect, finish or show an
        // empty state, and callers wait on that instead, as the refresh test does for 暂无数据.
        if (answer != null && !answer.jobList.isEmpty()) awaitLoad(order);
    }

    /** waits until a load replaced the order the screen held */
    private void awaitLoad(TruckOrderBean held) {
        // Compares by reference, so any newly stored order counts as a load even if its content
        // equals the old one.
        until(() -> TaskJobListActivity.getOrder(activity) != held);
    }

    /** the screen is shown again and its reload gets the answer */
    private void reload(TruckOrderBean answer) {
        answer("getTaskDetail", answer);
        // Captured before resuming, so a load that completes quickly is still detected.
        TruckOrderBean held = TaskJobListActivity.getOrder(activity);
        // Pausing and then resuming makes the screen request getTaskDetail again.
        controller.pause().resume();
        awaitLoad(held);
    }

    private View row(int i) {
        return ((ViewGroup) activity.findViewById(R.id.rv_list)).getChildAt(i);
    }

    private String shown(int id) {
        return texts(activity.findViewById(id));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** taps the status layout showing the hint */
    private void retry(String hint) {
        ((View) find(activity.findViewById(R.id.sl_status), hint).getParent()).performClick();
    }

    private Class<?> tapRow(int i) {
        row(i).performClick();
        Intent started = nextStarted();
        // Every row tap passes the order under work_detail with curPosition set to the tapped
        // index, so tapping row 2 yields curPosition 2.
        assertEquals(i, ((TruckOrderBean) started.getSerializableExtra("work_detail")).curPosition);
        return classOf(started);
    }

    private List<Integer> events(String key) {
        List<Integer> values = new ArrayList<>();
        // The observer is bound to the activity's lifecycle; the returned list fills as integers
        // are posted under the key.
        LiveEventBus.get(key, Integer.class).observe(activity, values::add);
        return values;
    }

    @Test
    public void singleJobOrdersOpenTheirWorkScreen() {
        // Each open replaces controller and activity, so later checks see the newest screen. A
        // single-job order skips the list: order status 4 goes to WorkDetailsActivity and second
        // job argument 9 to BulkCargoWorkActivity, both closing the list, while 3 opens
        // ContainerWorkActivity and leaves the list open.
        open(order(4, 1, job("1", 1, 6)), null);
        assertEquals(WorkDetailsActivity.class, classOf(nextStarted()));
        assertTrue(activity.isFinishing());
        open(order(2, 1, job("1", 9, 2)), null);
        assertEquals(BulkCargoWorkActivity.class, classOf(nextStarted()));
        assertTrue(activity.isFinishing());
        open(order(2, 1, job("1", 3, 2)), null);
        assertEquals(ContainerWorkActivity.class, classOf(nextStarted()));
        assertFalse(activity.isFinishing());

        TruckOrderBean broken = order(2, 1);
        // A null job list is refused with the 数据错误！ toast and the screen closes.
        broken.jobList = null;
        open(broken, null);
        assertEquals("数据错误！", getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshShowsEmptyFailingAndFullAnswers() {
        TruckOrderBean order = order(2, 1, job("1", 1, 3), job("2", 1, 1));
        // The answer holds no jobs, so the status layout shows its empty state instead of rows.
        open(order, order(2, 1));
        until(() -> shown(R.id.sl_status).contains("暂无数据"));
        // The first request carries the main job id M1 from the order and the truck id stored in
        // setUp.
        assertFields(sent("getTaskDetail").get(0), "id", "M1", "truckId", "T9");

        answerFailure("getTaskDetail");
        // retry taps the parent of the hint text, which makes the status layout request the list
        // again.
        retry("暂无数据");
        until(() -> shown(R.id.sl_status).contains("请求出错"));

        answer("getTaskDetail", order);
        retry("请求出错，请稍后再试");
        // row(1) != null needs both rows bound, and the status check makes sure the error view is
        // gone.
        until(() -> row(1) != null && !shown(R.id.sl_status).contains("请求出错"));
        // The expected text joins every shown text of the row in view order, each followed by a
        // newline.
        assertEquals("运单号：BL-1\n待定\n装货场1\n卸货场1\n钢材  0  25吨\n已发车\n按装箱单结算\n要求装货时间：\n联系电话：13900001\n上报\n",
                texts(row(0)));
        assertTrue(texts(row(1)).startsWith("运单号：BL-2"));
        // Once jobs are underway the bar offers no buttons, only a hint to open a row.
        assertEquals("请点击进入对应运单继续操作\n", shown(R.id.ll_bottom_button));
    }

    @Test
    public void bottomBarFollowsTheOrderStatus() {
        open(two(2, 1), two(1, 1));
        // The bar follows the loaded answer (status 1), not the order passed to start (status 2).
        assertEquals("拒绝\n接单\n", shown(R.id.ll_bottom_button));

        TruckOrderBean auto = two(1, 1);
        // With isautoreceive 1 the screen accepts by itself after loading; the queued
        // acceptConfirm failure then shows 服务器错误, and exactly one accept request goes out.
        auto.isautoreceive = 1;
        answerFailure("acceptConfirm");
        reload(auto);
        assertTrue(showedToast("当前为自动接单任务，已为您自动接单"));
        until(() -> showedToast("服务器错误"));
        assertEquals(1, sent("acceptConfirm").size());

        // Observed before the reload, so the post caused by the finished status is captured.
        List<Integer> refreshing = events("event_work_refresh_ing");
        answer("getTaskDetail", two(4, 6));
        // An answer with status 4 makes the screen toast 任务已完成！, post 2 on event_work_refresh_ing
        // and finish.
        controller.pause().resume();
        until(() -> activity.isFinishing());
        assertEquals("任务已完成！", getTextOfLatestToast());
        assertEquals(List.of(2), refreshing);

        // An answer with status 5 closes the screen with the cancelled toast.
        open(two(2, 3), two(5, 3));
        assertTrue(activity.isFinishing());
        assertEquals("当前任务状态为已取消", getTextOfLatestToast());
    }

    @Test
    public void rowTapsFollowWorktypeAndOrder() {
        open(two(1, 1), two(1, 1));
        // At status 1 a row tap only toasts and starts nothing.
        row(0).performClick();
        assertEquals("请先接受任务再操作！", getTextOfLatestToast());
        assertNull(nextStarted());

        // With job 1 at status 3 and job 2 at 1, row 1 opens WorkDetailsActivity with the in-order
        // toast; once job 1 reaches 6, row 1 opens ContainerWorkActivity.
        reload(order(2, 1, job("1", 1, 3), job("2", 1, 1)));
        assertEquals(ContainerWorkActivity.class, tapRow(0));
        assertEquals(WorkDetailsActivity.class, tapRow(1));
        assertEquals("当前任务为双程任务，请按顺序执行！", getTextOfLatestToast());
        reload(order(2, 1, job("1", 1, 6), job("2", 1, 1)));
        assertEquals(ContainerWorkActivity.class, tapRow(1));

        JobListBean twin = job("2", 2, 1);
        twin.isdouble = 1;
        // With order argument 4, row 0 opens the bulk screen for job argument 9, and the isdouble
        // row still opens its container screen but toasts 双拖 first.
        reload(order(2, 4, job("1", 9, 3), twin, job("3", 3, 1)));
        assertEquals(BulkCargoWorkActivity.class, tapRow(0));
        assertEquals(ContainerWorkActivity.class, tapRow(1));
        assertEquals("当前任务为双拖任务！", getTextOfLatestToast());
        assertEquals(ContainerWorkActivity.class, tapRow(2));

        // With order argument 7 and four jobs, row 2 is held back with the combined toast while
        // row 3 opens its work screen.
        reload(order(2, 7, job("1", 1, 3), job("2", 1, 3), job("3", 1, 1), job("4", 1, 1)));
        assertEquals(WorkDetailsActivity.class, tapRow(2));
        assertEquals("当前任务为双拖+双程任务，请按顺序执行！", getTextOfLatestToast());
        assertEquals(ContainerWorkActivity.class, tapRow(3));

        // a row's contact phone: confirm, then the dialer
        row(0).findViewById(R.id.tv_contact_phone).performClick();
        // The call is only started after the confirmation dialog is accepted, and then as
        // ACTION_CALL with the row's number.
        tapInDialog("确定");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL + " tel:13900001", call.getAction() + " " + call.getDataString());

        // Unlike the single-job redirect, a finished order with two jobs keeps the list open, and
        // its rows open WorkDetailsActivity.
        open(two(4, 6), two(4, 6));
        assertFalse(activity.isFinishing());
        assertEquals(WorkDetailsActivity.class, tapRow(1));
    }

    @Test
    public void rejectWithAReason() {
        open(two(1, 1), two(1, 1));
        List<Integer> waiting = events("event_work_refresh_wait");
        answer("rejectMainJob", null);
        // Held before rejecting, so awaitLoad sees the reload that follows a successful reject.
        TruckOrderBean held = TaskJobListActivity.getOrder(activity);
        click(R.id.sb_reject);
        tapInDialog("时间冲突");
        until(() -> showedToast("已成功拒绝任务！"));
        awaitLoad(held);
        // The reason sent is the dictionary value of the tapped cause, not its text.
        assertFields(sent("rejectMainJob").get(0), "mainJobId", "M1", "reason", "R2");
        // A reject posts 1 once on event_work_refresh_wait.
        assertEquals(List.of(1), waiting);
    }

    @Test
    public void acceptOnlyOrAcceptAndDispatch() {
        TruckOrderBean assigned = two(1, 1);
        // Only this job reports its transport, so the location SDK later starts exactly once.
        assigned.jobList.get(0).isReportTransportation = 1;
        open(assigned, assigned);
        List<Integer> waiting = events("event_work_refresh_wait");
        answer("acceptConfirm", null);
        TruckOrderBean held = TaskJobListActivity.getOrder(activity);
        click(R.id.sb_accept);
        // 只接单 sends acceptConfirm with the address and coordinates, and no dispatch.
        tapInDialog("只接单");
        until(() -> showedToast("已成功接受任务！"));
        awaitLoad(held);
        assertEquals("M1", sent("acceptConfirm").get(0).get("mainJobId"));
        assertEquals("厦门市思明区", sent("acceptConfirm").get(0).get("address"));
        assertTrue(sent("acceptConfirm").get(0).containsKey("latitude"));
        // Lets pending work run, so that the missing dispatchTruck request is truly absent and not
        // just late.
        AppRun.settle();
        assertTrue(sent("dispatchTruck").isEmpty());
        assertEquals(List.of(1), waiting);

        List<Integer> refreshing = events("event_work_refresh_ing");
        answer("dispatchTruck", null);
        answer("reportMot", null);
        // Cleared so the count below reflects only this accept-and-dispatch.
        LocationOpenApi.CALLS.clear();
        held = TaskJobListActivity.getOrder(activity);
        click(R.id.sb_accept);
        tapInDialog("接单并发车");
        // Waits on both the toast and the report, because reportMot may be sent after the 已发车
        // toast.
        until(() -> showedToast("已发车！") && sent("reportMot").size() == 1);
        awaitLoad(held);
        assertEquals("厦门市思明区", sent("dispatchTruck").get(0).get("address"));
        // the platform SDK starts for the one job that reports its transport, and the start is reported
        assertEquals(1, LocationOpenApi.CALLS.size());
        assertTrue(LocationOpenApi.CALLS.get(0).startsWith("start 闽D12345 张三"));
        assertEquals("1 开始", sent("reportMot").get(0).get("jobId") + " " + sent("reportMot").get(0).get("reportNode"));
        // Dispatching posts 2 on event_work_refresh_ing, unlike the 1 posted on the wait key for
        // plain accepts.
        assertEquals(List.of(2), refreshing);

        // a one-order contract that is not generated yet: call the dispatcher instead
        assigned.contractSignWay = 0;
        assigned.contractStatus = 2;
        reload(assigned);
        click(R.id.sb_accept);
        tapInDialog("拨打电话");
        // Here the accept button dials instead of accepting.
        assertEquals("tel:0592123456", nextStarted().getDataString());
    }
}
