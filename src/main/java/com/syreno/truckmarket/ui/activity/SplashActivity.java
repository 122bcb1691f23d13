/*
 * Shows the shared plain layout titled with the welcome caption; nothing is bound or loaded.
 */
package com.syreno.truckmarket.ui.activity;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;

/**
 *    desc   : 欢迎
 */
public final class SplashActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.plain_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setTitle("欢迎");
    }
}
