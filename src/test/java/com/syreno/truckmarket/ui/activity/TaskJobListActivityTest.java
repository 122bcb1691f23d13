package com.syreno.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.hdgq.locationlib.LocationOpenApi;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** J29-J31: the task job list of a driver's order, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobListActivityTest extends JobScreenTestBase {

    private ActivityController<TaskJobListActivity> controller;
    private TaskJobListActivity activity;

    @Before
    public void setUp() {
        MMKV user = MMKV.mmkvWithID("cache_user");
        user.encode("cache_truck_id", "T9");
        user.encode("cache_plate_num", "闽D12345");
        user.encode("cache_user_name", "张三");
        MMKV dict = MMKV.defaultMMKV();
        dict.encode("mainJobStatus", "[{\"text\":\"已指派\",\"value\":\"1\"},{\"text\":\"已接单\",\"value\":\"2\"},{\"text\":\"已完成\",\"value\":\"4\"}]");
        dict.encode("jobStatus", "[{\"text\":\"已发车\",\"value\":\"3\"}]");
        dict.encode("appRefuseOrderCause", "[{\"text\":\"车辆故障\",\"value\":\"R1\"},{\"text\":\"时间冲突\",\"value\":\"R2\"}]");
    }

    /** opens the list as the order page does (through TaskJobListActivity.start); its first load gets the answer */
    private TaskJobListActivity open(TruckOrderBean order, TruckOrderBean answer) {
        answer("getTaskDetail", answer);
        TaskJobListActivity.start(app, order);
        controller = Robolectric.buildActivity(TaskJobListActivity.class, nextStarted()).setup();
        activity = controller.get();
        if (answer != null && answer.jobList != null && !answer.jobList.isEmpty()) awaitLoad(order);
        return activity;
    }

    /** waits until a load replaced the order the screen held */
    private void awaitLoad(TruckOrderBean held) {
        await(() -> TaskJobListActivity.getOrder(activity) != held);
    }

    /** the screen is shown again and its reload answers with the order */
    private void reload(TruckOrderBean order) {
        answer("getTaskDetail", order);
        TruckOrderBean held = TaskJobListActivity.getOrder(activity);
        controller.pause().resume();
        awaitLoad(held);
    }

    private int rows() {
        return ((android.view.ViewGroup) activity.findViewById(R.id.rv_list)).getChildCount();
    }

    private View row(int i) {
        return ((android.view.ViewGroup) activity.findViewById(R.id.rv_list)).getChildAt(i);
    }

    private String status() {
        return texts(activity.findViewById(R.id.sl_status));
    }

    /** taps the status layout showing the hint */
    private void retry(String hint) {
        ((View) find(activity.findViewById(R.id.sl_status), hint).getParent()).performClick();
    }

    private Class<?> tapRow(int i) {
        row(i).performClick();
        Intent started = nextStarted();
        assertEquals(i, ((TruckOrderBean) started.getSerializableExtra("work_detail")).curPosition);
        return classOf(started);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Integer> events(String key) {
        List<Integer> values = new ArrayList<>();
        e.k.a.b_2.e(key, Integer.class).m(activity, values::add);
        return values;
    }

    @Test
    public void singleJobOrdersOpenTheirWorkScreen() {
        open(order(4, 1, job("1", 1, 6)), null);
        assertEquals(WorkDetailsActivity.class, classOf(nextStarted()));
        assertTrue(activity.isFinishing());

        open(order(2, 1, job("1", 9, 2)), null);
        assertEquals(BulkCargoWorkActivity.class, classOf(nextStarted()));
        assertTrue(activity.isFinishing());

        open(order(2, 1, job("1", 2, 2)), null);
        assertEquals(ContainerWorkActivity.class, classOf(nextStarted()));
        assertFalse(activity.isFinishing());

        TruckOrderBean broken = order(2, 1);
        broken.jobList = null;
        open(broken, null);
        assertEquals("数据错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshShowsEmptyFailingAndFullAnswers() {
        TruckOrderBean order = order(2, 1, job("1", 1, 3), job("2", 1, 1));
        open(order, order(2, 1));
        await(() -> status().contains("暂无数据"));
        assertEquals("M1", sent("getTaskDetail").get(0).get("id"));
        assertEquals("T9", sent("getTaskDetail").get(0).get("truckId"));

        answerFailure("getTaskDetail");
        retry("暂无数据");
        await(() -> status().contains("请求出错"));

        answer("getTaskDetail", order);
        retry("请求出错，请稍后再试");
        await(() -> rows() == 2 && !status().contains("请求出错"));
        String first = texts(row(0));
        assertTrue(first, first.contains("运单号：BL-1") && first.contains("装货场1") && first.contains("已发车")
                && first.contains("联系电话：13900001") && first.contains("钢材  0  25吨"));
        assertTrue(texts(row(1)).contains("运单号：BL-2"));
        assertEquals("请点击进入对应运单继续操作\n", texts(activity.findViewById(R.id.ll_bottom_button)));
    }

    @Test
    public void bottomBarFollowsTheOrderStatus() {
        open(order(2, 1, job("1", 1, 1), job("2", 1, 1)), order(1, 1, job("1", 1, 1), job("2", 1, 1)));
        assertEquals("拒绝\n接单\n", texts(activity.findViewById(R.id.ll_bottom_button)));

        TruckOrderBean auto = order(1, 1, job("1", 1, 1), job("2", 1, 1));
        auto.isautoreceive = 1;
        answerFailure("acceptConfirm");
        reload(auto);
        assertTrue(ShadowToast.showedToast("当前为自动接单任务，已为您自动接单"));
        await(() -> sent("acceptConfirm").size() == 1);

        List<Integer> refreshing = events("event_work_refresh_ing");
        answer("getTaskDetail", order(4, 1, job("1", 1, 6), job("2", 1, 6)));
        controller.pause().resume();
        await(() -> activity.isFinishing());
        assertEquals("任务已完成！", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(2), refreshing);

        open(order(2, 1, job("1", 1, 3), job("2", 1, 3)), order(5, 1, job("1", 1, 3), job("2", 1, 3)));
        assertTrue(activity.isFinishing());
        assertEquals("当前任务状态为已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowTapsFollowWorktypeAndOrder() {
        open(order(1, 1, job("1", 1, 1), job("2", 1, 1)), order(1, 1, job("1", 1, 1), job("2", 1, 1)));
        row(0).performClick();
        assertEquals("请先接受任务再操作！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        reload(order(2, 1, job("1", 1, 3), job("2", 1, 1)));
        assertEquals(ContainerWorkActivity.class, tapRow(0));
        assertEquals(WorkDetailsActivity.class, tapRow(1));
        assertEquals("当前任务为双程任务，请按顺序执行！", ShadowToast.getTextOfLatestToast());
        reload(order(2, 1, job("1", 1, 6), job("2", 1, 1)));
        assertEquals(ContainerWorkActivity.class, tapRow(1));

        JobListBean twin = job("2", 2, 1);
        twin.isdouble = 1;
        reload(order(2, 4, job("1", 9, 3), twin));
        assertEquals(BulkCargoWorkActivity.class, tapRow(0));
        assertEquals(ContainerWorkActivity.class, tapRow(1));
        assertEquals("当前任务为双拖任务！", ShadowToast.getTextOfLatestToast());

        reload(order(2, 7, job("1", 1, 3), job("2", 1, 3), job("3", 1, 1), job("4", 1, 1)));
        assertEquals(WorkDetailsActivity.class, tapRow(2));
        assertEquals("当前任务为双拖+双程任务，请按顺序执行！", ShadowToast.getTextOfLatestToast());
        assertEquals(ContainerWorkActivity.class, tapRow(3));

        // the contact phone of a row: confirm, then the dialer
        row(0).findViewById(R.id.tv_contact_phone).performClick();
        tapInDialog("确定");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900001", call.getDataString());

        open(order(4, 1, job("1", 1, 6), job("2", 1, 6)), order(4, 1, job("1", 1, 6), job("2", 1, 6)));
        assertFalse(activity.isFinishing());
        assertEquals(WorkDetailsActivity.class, tapRow(1));
    }

    @Test
    public void rejectWithAReason() {
        open(order(1, 1, job("1", 1, 1), job("2", 1, 1)), order(1, 1, job("1", 1, 1), job("2", 1, 1)));
        List<Integer> waiting = events("event_work_refresh_wait");
        answer("rejectMainJob", null);
        TruckOrderBean held = TaskJobListActivity.getOrder(activity);
        activity.findViewById(R.id.sb_reject).performClick();
        tapInDialog("时间冲突");
        await(() -> ShadowToast.showedToast("已成功拒绝任务！"));
        awaitLoad(held);
        Map<String, String> fields = sent("rejectMainJob").get(0);
        assertEquals("R2", fields.get("reason"));
        assertEquals("M1", fields.get("mainJobId"));
        assertEquals(List.of(1), waiting);
    }

    @Test
    public void acceptOnlyOrAcceptAndDispatch() {
        TruckOrderBean assigned = order(1, 1, job("1", 1, 1), job("2", 1, 1));
        assigned.jobList.get(0).isReportTransportation = 1;
        open(assigned, assigned);
        List<Integer> waiting = events("event_work_refresh_wait");
        answer("acceptConfirm", null);
        TruckOrderBean held = TaskJobListActivity.getOrder(activity);
        activity.findViewById(R.id.sb_accept).performClick();
        tapInDialog("只接单");
        await(() -> ShadowToast.showedToast("已成功接受任务！"));
        awaitLoad(held);
        Map<String, String> fields = sent("acceptConfirm").get(0);
        assertEquals("M1", fields.get("mainJobId"));
        assertEquals("厦门市思明区", fields.get("address"));
        assertTrue(fields.containsKey("latitude") && fields.containsKey("longitude"));
        assertTrue(sent("dispatchTruck").isEmpty());
        assertEquals(List.of(1), waiting);

        List<Integer> refreshing = events("event_work_refresh_ing");
        answer("dispatchTruck", null);
        answer("reportMot", null);
        LocationOpenApi.CALLS.clear();
        held = TaskJobListActivity.getOrder(activity);
        activity.findViewById(R.id.sb_accept).performClick();
        tapInDialog("接单并发车");
        await(() -> ShadowToast.showedToast("已发车！") && sent("reportMot").size() == 1);
        awaitLoad(held);
        assertEquals("厦门市思明区", sent("dispatchTruck").get(0).get("address"));
        assertEquals(1, LocationOpenApi.CALLS.size());
        assertTrue(LocationOpenApi.CALLS.get(0).startsWith("start 闽D12345 张三"));
        assertEquals("开始", sent("reportMot").get(0).get("reportNode"));
        assertEquals("1", sent("reportMot").get(0).get("jobId"));
        assertEquals(List.of(2), refreshing);

        // a one-order contract that is not generated yet: call the dispatcher instead
        assigned.contractSignWay = 0;
        assigned.contractStatus = 2;
        reload(assigned);
        activity.findViewById(R.id.sb_accept).performClick();
        tapInDialog("拨打电话");
        assertEquals("tel:0592123456", nextStarted().getDataString());
    }
}
