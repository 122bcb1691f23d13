/*
 * Displays a driver's user name and account on the shared two-value layout. start puts the
 * DriverDataBean under intent_details, and initData reads it back with getSerializable under the
 * same key, so callers must pass the bean through start. initView binds the two text views that
 * initData fills.
 */
package com.syreno.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.ui.model.DriverDataBean;

/**
 *    desc   : 司机注册
 */
public final class DriverRegisterActivity extends AppActivity {

    private TextView nameView;
    private TextView accountView;

    /**
     * Takes any Context rather than an Activity; the bean is the only extra.
     */
    public static void start(Context context, DriverDataBean data) {
        Intent intent = new Intent(context, DriverRegisterActivity.class);
        intent.putExtra("intent_details", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.plain_two_values_activity;
    }

    @Override
    public void initView() {
        nameView = findViewById(R.id.tv_plain_first);
        accountView = findViewById(R.id.tv_plain_second);
    }

    @Override
    public void initData() {
        DriverDataBean data = getSerializable("intent_details");
        setTitle("司机注册");
        nameView.setText(data.userName);
        accountView.setText(data.account);
    }
}
