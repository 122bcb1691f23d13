/*
 * Shows one work job's details for a boss. launch puts the job id into an Intent. initData writes
 * the id at once, then fetches the job, and the response goes through JobCallback to showJob. Both
 * launch and JobCallback.handle have a public entry that builds a JoinPoint and hands a closure to
 * LogExecutionAspect, plus an overload that takes the JoinPoint and does the work. The static
 * join-point descriptions they use are built once in the static initializer.
 */
package com.syreno.truckmarket.ui.activity.boss;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.aop.LogExecution;
import com.syreno.truckmarket.aop.LogExecutionAspect;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetJobDetailApi;
import com.syreno.truckmarket.http.model.HttpData;
import com.syreno.truckmarket.ui.model.JobListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Modifier;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import e.s.a.h.action.boss.OpenWorkJobDetailsAction;
import e.s.a.h.action.boss.WorkJobCallbackAction;
import dev.utils.common.StringUtils;

/**
 *    desc   : 老板工单详情
 */
public final class WorkJobDetailsActivity extends AppActivity {

    private static final String KEY_JOB_ID = "job_id";

    private static final JoinPoint.StaticPart LAUNCH_PART;
    private static final JoinPoint.StaticPart HANDLE_PART;

    static {
        // Each signature lists the modifiers, declaring type, parameter types and names and void
        // return of the matching public static method below, so it has to change whenever that
        // method's parameters change.
        Factory factory = new Factory("WorkJobDetailsActivity.java", WorkJobDetailsActivity.class);
        LAUNCH_PART = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(Modifier.PUBLIC | Modifier.STATIC,
                "launch", WorkJobDetailsActivity.class, new Class[]{Context.class, String.class},
                new String[]{"context", "jobId"}, new Class[0], void.class), 52);
        HANDLE_PART = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(Modifier.PUBLIC | Modifier.STATIC,
                "handle", JobCallback.class, new Class[]{JobCallback.class},
                new String[]{"callback"}, new Class[0], void.class), 120);
    }

    private TextView jobIdText;
    private TextView billNoText;
    private TextView goodsText;
    private TextView routeText;

    /**
     * Callers use this entry: it wraps context and jobId with a JoinPoint and passes an
     * OpenWorkJobDetailsAction closure to the aspect's around advice instead of starting the
     * activity directly.
     */
    @LogExecution
    public static void launch(Context context, String jobId) {
        JoinPoint joinPoint = Factory.makeJP(LAUNCH_PART, null, null, context, jobId);
        LogExecutionAspect.aspectOf().aroundJoinPoint(
                new OpenWorkJobDetailsAction(new Object[]{context, jobId, joinPoint}).linkClosureAndJoinPoint(65536));
    }

    /**
     * Starts the activity with the job id as its only extra; the JoinPoint argument is not read
     * here.
     */
    public static void launch(Context context, String jobId, JoinPoint joinPoint) {
        Intent starter = new Intent(context, WorkJobDetailsActivity.class);
        starter.putExtra(KEY_JOB_ID, jobId);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.work_job_details_activity;
    }

    @Override
    public void initView() {
        jobIdText = findViewById(R.id.tv_work_job_id);
        billNoText = findViewById(R.id.tv_work_job_billno);
        goodsText = findViewById(R.id.tv_work_job_goods);
        routeText = findViewById(R.id.tv_work_job_route);
    }

    @Override
    public void initData() {
        // The id comes only from the launch Intent; it is shown before the request, so the header
        // is filled even when the request fails.
        String jobId = getIntent().getStringExtra(KEY_JOB_ID);
        jobIdText.setText("作业编号：" + jobId);
        EasyHttp.get(this)
                .api(new GetJobDetailApi().setJobId(jobId))
                .request(new HttpCallback<HttpData<JobListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<JobListBean> data) {
                        // The response is routed through JobCallback.handle instead of calling
                        // showJob directly, so this step also passes through LogExecutionAspect.
                        JobCallback.handle(new JobCallback(WorkJobDetailsActivity.this, data.getData()));
                    }
                });
    }

    /**
     * 显示作业详情
     */
    private void showJob(JobListBean job) {
        // A missing field shows as empty text after its label; the route reads pickup place, an
        // arrow, then delivery place, for example "A → B".
        billNoText.setText("运单号：" + StringUtils.getString(job.billno, ""));
        goodsText.setText("货物：" + StringUtils.getString(job.goodsname, ""));
        routeText.setText(StringUtils.getString(job.containerplace, "") + " → " + StringUtils.getString(job.deliveryplace, ""));
    }

    /**
     * 作业详情请求的回调：请求把应答交给它，由它显示到界面
     */
    public static final class JobCallback {

        /**
         * Holds the activity and the job from one response, so the static handle can reach the
         * instance method showJob.
         */
        private final WorkJobDetailsActivity activity;
        private final JobListBean job;

        JobCallback(WorkJobDetailsActivity activity, JobListBean job) {
            this.activity = activity;
            this.job = job;
        }

        /**
         * Same pattern as launch: builds a JoinPoint for this callback and passes a
         * WorkJobCallbackAction closure to the aspect.
         */
        @LogExecution
        public static void handle(JobCallback callback) {
            JoinPoint joinPoint = Factory.makeJP(HANDLE_PART, null, null, callback);
            LogExecutionAspect.aspectOf().aroundJoinPoint(
                    new WorkJobCallbackAction(new Object[]{callback, joinPoint}).linkClosureAndJoinPoint(65536));
        }

        public static void handle(JobCallback callback, JoinPoint joinPoint) {
            callback.activity.showJob(callback.job);
        }
    }
}
