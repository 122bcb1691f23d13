/*
 * Hosts an OperatingRecordFragment for one waybill. start packs the JobListBean into the intent
 * under INTENT_KEY_JOB. initData reads it back, builds the fragment from it and places it in
 * fl_operating_record.
 */
package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.ui.fragment.OperatingRecordFragment;
import com.syreno.truckmarket.ui.model.JobListBean;

/**
 *    desc   : 运单操作记录
 */
public final class OperatingRecordActivity extends AppActivity {

    private static final String INTENT_KEY_JOB = "job";

    public static void start(Activity activity, JobListBean job) {
        Intent intent = new Intent(activity, OperatingRecordActivity.class);
        intent.putExtra(INTENT_KEY_JOB, job);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.operating_record_activity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        JobListBean job = getSerializable(INTENT_KEY_JOB);
        // Uses replace rather than add, so the container never holds more than one record fragment
        // at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_operating_record, OperatingRecordFragment.newInstance(job)).commit();
    }
}
