/*
 * Sets the current job of a WorkDetailsActivity to SIGNED once supplementary data is submitted,
 * whatever the submitted flag says, then redraws the screen from that in-memory job without
 * refetching it.
 */
package com.syreno.truckmarket.ui.activity;

import com.syreno.truckmarket.ui.model.JobStatus;

/**
 * 补录资料回调
 */
public class DataSupplementCallback implements DataSupplementActivity.OnSupplementListener {
    private WorkDetailsActivity activity;

    public DataSupplementCallback(WorkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitted(boolean submitted) {
        WorkDetailsActivity.getCurrentJob(activity).status = JobStatus.SIGNED.getValue();//状态更新为已签收
        WorkDetailsActivity.reloadDetail(activity);
    }
}
