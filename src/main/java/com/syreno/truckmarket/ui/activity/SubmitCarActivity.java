/*
 * Shows the plate number of a chosen car. start stores the SelectCarListBean under
 * "intent_details", and initData reads it back and writes plateNum into the single value view.
 */
package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.ui.model.SelectCarListBean;

/**
 *    desc   : 接车
 */
public final class SubmitCarActivity extends AppActivity {

    private TextView plateView;

    public static void start(Activity activity, boolean check, int type, SelectCarListBean data) {
        Intent intent = new Intent(activity, SubmitCarActivity.class);
        intent.putExtra("intent_details", data);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.plain_value_activity;
    }

    @Override
    public void initView() {
        plateView = findViewById(R.id.tv_plain_value);
    }

    @Override
    public void initData() {
        // The key must match the one start writes. If the extra is missing, data is null and
        // reading plateNum fails.
        SelectCarListBean data = getSerializable("intent_details");
        setTitle("接车");
        plateView.setText(data.plateNum);
    }
}
