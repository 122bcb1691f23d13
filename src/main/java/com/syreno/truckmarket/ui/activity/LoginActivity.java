/*
 * Shows the plain layout under the login title; it reads no extras and binds no views.
 */
package com.syreno.truckmarket.ui.activity;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;

/**
 *    desc   : 登录
 */
public final class LoginActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.plain_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setTitle("登录");
    }
}
