/*
 * Sets the activity's current job to SIGNED after the receipt submit screen reports back, whatever
 * the submitted flag says, and calls reloadDetail so the status text updates at once.
 */
package com.syreno.truckmarket.ui.activity;

import com.syreno.truckmarket.ui.model.JobStatus;

/**
 * 提交卸货回单回调
 */
public class ReceiptSubmitCallback implements SubmitReceiptActivity.OnSubmitListener {
    private WorkDetailsActivity activity;

    public ReceiptSubmitCallback(WorkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitted(boolean submitted) {
        WorkDetailsActivity.getCurrentJob(activity).status = JobStatus.SIGNED.getValue();//状态更新为已签收
        WorkDetailsActivity.reloadDetail(activity);
    }
}
