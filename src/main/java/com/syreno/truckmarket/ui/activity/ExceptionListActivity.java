/*
 * Shows a job's bill number on the single-value layout under the exception-record title. start
 * serializes the job under intent_details, and initData reads it back with getSerializable under
 * the same key.
 */
package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.ui.model.JobListBean;

/**
 *    desc   : 异常记录
 */
public final class ExceptionListActivity extends AppActivity {

    private TextView billNoView;

    /**
     * The job is the only extra; nothing is returned to the caller.
     */
    public static void start(Activity activity, JobListBean job) {
        Intent intent = new Intent(activity, ExceptionListActivity.class);
        intent.putExtra("intent_details", job);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.plain_value_activity;
    }

    @Override
    public void initView() {
        billNoView = findViewById(R.id.tv_plain_value);
    }

    @Override
    public void initData() {
        JobListBean job = getSerializable("intent_details");
        setTitle("异常记录");
        billNoView.setText(job.billno);
    }
}
