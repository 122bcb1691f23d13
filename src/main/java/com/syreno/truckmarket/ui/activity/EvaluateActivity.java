/*
 * Shows one evaluation entry on the two-value layout: the job's bill number and the evaluation id.
 * start stores side, the job and the evaluation id as extras. initData picks the title from side
 * and fills the two text views bound in initView.
 */
package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.ui.model.JobListBean;

/**
 *    desc   : 评价（side 1 司机，2 客户）
 */
public final class EvaluateActivity extends AppActivity {

    private TextView billNoView;
    private TextView evalIdView;

    public static void start(Activity activity, boolean editable, int side, JobListBean job, String evalId) {
        Intent intent = new Intent(activity, EvaluateActivity.class);
        intent.putExtra("side", side);
        intent.putExtra("intent_details", job);
        intent.putExtra("eval_id", evalId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.plain_two_values_activity;
    }

    @Override
    public void initView() {
        billNoView = findViewById(R.id.tv_plain_first);
        evalIdView = findViewById(R.id.tv_plain_second);
    }

    @Override
    public void initData() {
        JobListBean job = getSerializable("intent_details");
        // Only side 2 gives the customer title; 1, any other value or a missing extra (default 1)
        // gives the driver title.
        setTitle(getIntent().getIntExtra("side", 1) == 2 ? "客户评价" : "司机评价");
        billNoView.setText(job.billno);
        evalIdView.setText(getIntent().getStringExtra("eval_id"));
    }
}
