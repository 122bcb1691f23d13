/*
 * Confirms a job's container number together with container photos, on top of PhotoSubmitActivity,
 * whose job, type and photoFragment fields and hooks this class fills in. The subclass only adds
 * the number field. initView and initData call super first, then bind the field and prefill it.
 * checkEntry validates the number before deferring to the base checks. createApi builds the
 * request, and createResult attaches the confirmed number. start passes type, query id and job
 * through the intent, and calls onConfirm only on RESULT_OK with data; other outcomes reach the
 * caller silently.
 */
package com.syreno.truckmarket.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.hjq.base.BaseActivity;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.http.api.ConfirmContainerApi;
import com.syreno.truckmarket.ui.model.CommonStringBean;
import com.syreno.truckmarket.ui.model.JobListBean;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 确认箱号(箱号和箱号照片)
 */
public final class ConfirmContainerActivity extends PhotoSubmitActivity {

    private static final String INTENT_KEY_JOB_ID = "jobId";

    private EditText containerNoView;

    /**
     * @param type  0 资料补录，1 正常流程，4 双拖的第二程
     * @param jobId 查询 id(双拖时为关联运单，第二程时为前一程的运单)，随请求作 queryId；确认的是 job 本身
     */
    public static void start(BaseActivity activity, int type, String jobId, JobListBean job, OnConfirmListener listener) {
        Intent intent = new Intent(activity, ConfirmContainerActivity.class);
        intent.putExtra(INTENT_KEY_TYPE, type);
        intent.putExtra(INTENT_KEY_JOB_ID, jobId);
        intent.putExtra(INTENT_KEY_JOB, job);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // A cancel or a missing data intent produces no callback at all.
            if (resultCode == RESULT_OK && data != null) {
                listener.onConfirm((CommonStringBean) data.getSerializableExtra(INTENT_KEY_RESULT));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.confirm_container_activity;
    }

    @Override
    protected void initView() {
        // Base view setup runs first; containerNoView is then bound here because every later hook
        // reads it.
        super.initView();
        containerNoView = findViewById(R.id.et_container_no);
    }

    @Override
    protected void initData() {
        super.initData();
        // Prefills the job's current container number so the user only has to correct it.
        containerNoView.setText(job.containerno);
    }

    @Override
    protected String getPhotoTitle() {
        return "箱号照片";
    }

    @Override
    protected boolean checkEntry() {
        // Whitespace-only input counts as empty, matching the trimmed value that createApi and
        // createResult send.
        if (containerNoView.getText().toString().trim().isEmpty()) {
            toast("请输入箱号");
            return false;
        }
        return super.checkEntry();
    }

    @Override
    protected IRequestApi createApi() {
        // The confirmed job is job.jobid, while queryId is the separate jobId extra, which can
        // name a related or earlier job; the photo URLs come from the photo fragment as text.
        return new ConfirmContainerApi()
                .setJobId(job.jobid)
                .setQueryId(getIntent().getStringExtra(INTENT_KEY_JOB_ID))
                .setType(type)
                .setContainerNo(containerNoView.getText().toString().trim())
                .setPhotoUrls(photoFragment.getPhotoUrlsText());
    }

    @Override
    protected Intent createResult() {
        CommonStringBean result = new CommonStringBean();
        result.value = containerNoView.getText().toString().trim();
        // Adds to the base result intent instead of building a new one, so anything the base puts
        // there is kept.
        return super.createResult().putExtra(INTENT_KEY_RESULT, result);
    }

    /**
     * 确认结果监听：确认成功时为确认的箱号
     */
    public interface OnConfirmListener {

        void onConfirm(CommonStringBean data);
    }
}
