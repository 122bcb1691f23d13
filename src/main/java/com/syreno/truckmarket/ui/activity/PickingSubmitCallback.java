/*
 * Marks the current job of a WorkDetailsActivity as LOADED when the picking submit screen reports
 * back, whatever the submitted flag says, and redraws the details from memory through
 * reloadDetail.
 */
package com.syreno.truckmarket.ui.activity;

import com.syreno.truckmarket.ui.model.JobStatus;

/**
 * 提交装货资料回调
 */
public class PickingSubmitCallback implements SubmitPickingActivity.OnSubmitListener {
    private WorkDetailsActivity activity;

    public PickingSubmitCallback(WorkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitted(boolean submitted) {
        WorkDetailsActivity.getCurrentJob(activity).status = JobStatus.LOADED.getValue();//状态更新为已装箱
        WorkDetailsActivity.reloadDetail(activity);
    }
}
