/*
 * Displays the shared plain layout with the account and security title. initView does nothing
 * because the screen has no views to bind.
 */
package com.syreno.truckmarket.ui.activity;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;

/**
 *    desc   : 账号与安全
 */
public final class AccountSafetyActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.plain_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setTitle("账号与安全");
    }
}
