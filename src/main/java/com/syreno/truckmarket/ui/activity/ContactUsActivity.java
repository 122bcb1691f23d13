/*
 * Shows a phone number and a URL passed in by start on the shared two-value plain layout. start
 * writes them under the phone and url extras, and initData reads the same keys into the two text
 * views bound in initView. A missing extra shows as empty text.
 */
package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;

/**
 *    desc   : 联系我们
 */
public final class ContactUsActivity extends AppActivity {

    private TextView phoneView;
    private TextView urlView;

    /**
     * A plain startActivity call: nothing is returned to the caller.
     */
    public static void start(Activity activity, String phone, String url) {
        Intent intent = new Intent(activity, ContactUsActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.plain_two_values_activity;
    }

    @Override
    public void initView() {
        phoneView = findViewById(R.id.tv_plain_first);
        urlView = findViewById(R.id.tv_plain_second);
    }

    @Override
    public void initData() {
        setTitle("联系我们");
        phoneView.setText(getIntent().getStringExtra("phone"));
        urlView.setText(getIntent().getStringExtra("url"));
    }
}
