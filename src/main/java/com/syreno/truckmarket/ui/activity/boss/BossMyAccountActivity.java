/*
 * Shows a wallet id passed in by launch. The string travels under "wallet_id", and initData writes
 * it into the single value view.
 */
package com.syreno.truckmarket.ui.activity.boss;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;

/**
 *    desc   : 老板我的账户
 */
public final class BossMyAccountActivity extends AppActivity {

    private TextView walletIdView;

    public static void launch(Context context, String walletId) {
        Intent intent = new Intent(context, BossMyAccountActivity.class);
        intent.putExtra("wallet_id", walletId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.plain_value_activity;
    }

    @Override
    public void initView() {
        walletIdView = findViewById(R.id.tv_plain_value);
    }

    @Override
    public void initData() {
        setTitle("我的账户");
        // The key literal must match the one in launch. When the extra is absent, getStringExtra
        // returns null.
        walletIdView.setText(getIntent().getStringExtra("wallet_id"));
    }
}
