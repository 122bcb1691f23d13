/*
 * Exercises WorkDetailsActivity as it is actually reached: a single-job order is started through
 * TaskJobListActivity, which redirects, and the details screen is built from that redirected
 * Intent. Rendering is checked as the newline-joined text of the content view, with the
 * operation-record fragment hidden while reading. A queued getJobDetail reply replaces the order's
 * job, and when that request fails the job from the order is shown. setUp stores the dictionaries
 * that turn status, contract and refuelling codes into the expected texts.
 */
package com.syreno.truckmarket.ui.activity;

import static com.syreno.truckmarket.AppRun.tapInDialog;
import static com.syreno.truckmarket.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.JobListBean;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** WorkDetailsActivity and its woven launch, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkDetailsActivityTest extends JobScreenTestBase {

    /**
     * A fixed instant; DATE formats it with the screen's pattern in the JVM default zone, so the
     * expected texts hold in any zone.
     */
    private static final long TIME = 1767225600000L;
    private static final String DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(TIME));
    private WorkDetailsActivity activity;

    @Before
    public void setUp() {
        MMKV.defaultMMKV().encode("mainJobStatus", "[{\"text\":\"已完成\",\"value\":\"4\"}]");
        MMKV.defaultMMKV().encode("contractSignWay", "[{\"text\":\"长期合同\",\"value\":\"1\"}]");
        MMKV.defaultMMKV().encode("discountRefuelingWay", "[{\"text\":\"按比例\",\"value\":\"1\"}]");
    }

    /** a finished single-job order's task list launches the details; waits for the first render */
    private void open(JobListBean job) {
        TaskJobListActivity.start(app, order(4, 1, job));
        // The list screen is built only for its redirect; its own Intent is consumed here, and the
        // redirect is read next.
        Robolectric.buildActivity(TaskJobListActivity.class, nextStarted()).setup();
        activity = Robolectric.buildActivity(WorkDetailsActivity.class, nextStarted()).setup().get();
        // The 任务 title row appearing shows that the first render ran.
        until(() -> screen().contains("任务\n"));
    }

    /** the texts the screen shows itself (the operation records are the fragment's) */
    private String screen() {
        View records = activity.findViewById(R.id.fcv_operating_record);
        // Set back to VISIBLE right after reading, so later taps and renders see the screen
        // unchanged.
        records.setVisibility(View.GONE);
        String shown = texts(activity.findViewById(android.R.id.content));
        records.setVisibility(View.VISIBLE);
        return shown;
    }

    private Class<?> tap(int id) {
        activity.findViewById(id).performClick();
        return classOf(nextStarted());
    }

    @Test
    public void launchRunsThroughTheLogAspect() {
        // Clears earlier log lines so the assertions see only this launch.
        ShadowLog.clear();
        open(job("1", 2, 3));
        String logs = ShadowLog.getLogsForTag("App").toString();
        // The entry line carries the argument list, whose first element is the launching
        // TaskJobListActivity; the exit line follows the call.
        assertTrue(logs, logs.contains("⇢ WorkDetailsActivity.launch([com.syreno.truckmarket.ui.activity.TaskJobListActivity@"));
        assertTrue(logs, logs.contains("⇠ WorkDetailsActivity.launch ["));
    }

    @Test
    public void bulkJobRendersFromTheServerAndItsTapsOpenTheirScreens() {
        JobListBean served = job("1", 9, 1);
        served.trailernumber = "闽D678挂";
        served.loadingAndUnloadingFence = 1;
        served.carriage = 1200;
        served.containertime = TIME;
        served.customerEvalId = "E1";
        served.customerTotalEval = 4.5f;
        served.isDiscountRefueling = 1;
        served.discountRefuelingWay = 1;
        served.discountRefuelingValue = "10";
        // Queued before opening, so the first load returns this job, whose extra fields exist only
        // in the served copy.
        answer("getJobDetail", served);
        open(job("1", 9, 1));
        // The request names both the job and its main job M1.
        assertFields(sent("getJobDetail").get(0), "jobId", "1", "mainJobId", "M1");
        // A carriage of 1200 shows as 1200.00, a discount value of 10 as 10%, and refuelling way 1
        // as 按比例 through the dictionary; the 4.5 total is shown as five stars.
        assertEquals("←\n散货任务\n已指派\n公路运输散货\n闽D12345\n闽D678挂\n已开启\n1200.00\nJC-1\nBL-1\n装货场1\n要求装货时间：" + DATE
                + "\n卸货场1\n要求到达时间：\n钢材\n25吨\n无\n按比例\n兑换油品比例\n10%\n长期合同\n尚未评价,去评价\n★★★★★\n异常上报\n联系人员\n", screen());

        assertEquals(GenerateCodeActivity.class, tap(R.id.ll_jobcode));
        assertEquals(GenerateCodeActivity.class, tap(R.id.ll_bill_no));
        assertEquals(EvaluateActivity.class, tap(R.id.ll_driver_evaluation));
        assertEquals(EvaluateActivity.class, tap(R.id.ll_client_evaluation));
        assertEquals(ExceptionListActivity.class, tap(R.id.txt_operate_exception));
        activity.findViewById(R.id.ll_address_look).performClick();
        AmapNaviParams route = AmapNaviPage.getInstance().getLastParams();
        // The loading place is the waypoint, the unloading place the end, and the plate comes from
        // the cached user data.
        assertEquals("装货场1 卸货场1 闽D12345", route.ways.get(0).name + " " + route.end.name + " " + route.carInfo.carNumber);

        activity.findViewById(R.id.txt_contact_call).performClick();
        tapInDialog("确定");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL + " tel:13900001", call.getAction() + " " + call.getDataString());
    }

    @Test
    public void containerJobRendersFromTheOrderWhenTheReloadFails() {
        // With the detail request failing, the screen keeps the job it got from the order.
        answerFailure("getJobDetail");
        JobListBean job = job("1", 2, 3);
        job.deliverytime = TIME;
        job.memo = "小心轻放";
        open(job);
        // no destination of its own: the container place stands in
        assertEquals("←\n集卡任务\n已发车\n进口送货\n闽D12345\n未开启\n0.00\nJC-1\nBL-1\n装货场1\n要求提箱时间：\n卸货场1\n要求卸货时间：" + DATE
                + "\n装货场1\n要求还箱时间：\n钢材\n25吨\n小心轻放\n长期合同\n尚未评价,去评价\n暂无评价\n异常上报\n联系人员\n", screen());
        activity.findViewById(R.id.ll_client_evaluation).performClick();
        assertTrue(ShadowToast.showedToast("暂无评价！"));
        activity.findViewById(R.id.ll_address_look).performClick();
        AmapNaviParams route = AmapNaviPage.getInstance().getLastParams();
        // The route runs through loading and unloading places and ends at the container place,
        // which stands in for the missing destination.
        assertEquals("装货场1 卸货场1 装货场1", route.ways.get(0).name + " " + route.ways.get(1).name + " " + route.end.name);
    }

    @Test
    public void operateOpensTheSubmitScreenOfTheJobtypeAndItsCallbackMarksTheJob() {
        answerFailure("getJobDetail");
        // Parallel arrays: job arguments 1, 9 and 2 pair with the submit screens at the same
        // index.
        Class<?>[] screens = {SubmitPickingActivity.class, DataSupplementActivity.class, SubmitReceiptActivity.class};
        int[] jobtypes = {1, 9, 2};
        for (int i = 0; i < 3; i++) {
            open(job("1", jobtypes[i], 4));
            // Every render hides the button; its click handler still routes
            assertEquals(View.GONE, activity.findViewById(R.id.txt_operate).getVisibility());
            assertEquals(screens[i], tap(R.id.txt_operate));
            // Each callback is built on the activity and reports success; the picking callback
            // leads to 已装箱, the other two to 已签收.
            if (i == 0) new PickingSubmitCallback(activity).onSubmitted(true);
            if (i == 1) new DataSupplementCallback(activity).onSubmitted(true);
            if (i == 2) new ReceiptSubmitCallback(activity).onSubmitted(true);
            assertTrue(screen().contains(i == 0 ? "任务\n已装箱\n" : "任务\n已签收\n"));
        }
    }
}
