/*
 * Shows a single code under a title chosen by mode. start stores mode and code; initData uses mode
 * as an index into TITLES and puts the code in the single-value text view.
 */
package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;

/**
 *    desc   : 单号展示（0 主单号，1 运单号，2 EIR号）
 */
public final class GenerateCodeActivity extends AppActivity {

    private static final String[] TITLES = {"主单号", "运单号", "EIR号"};

    private TextView codeView;

    public static void start(Activity activity, int mode, String code) {
        Intent intent = new Intent(activity, GenerateCodeActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.plain_value_activity;
    }

    @Override
    public void initView() {
        codeView = findViewById(R.id.tv_plain_value);
    }

    @Override
    public void initData() {
        // Mode is a direct array index, so only 0, 1 and 2 have titles; a missing extra defaults
        // to 0.
        setTitle(TITLES[getIntent().getIntExtra("mode", 0)]);
        codeView.setText(getIntent().getStringExtra("code"));
    }
}
