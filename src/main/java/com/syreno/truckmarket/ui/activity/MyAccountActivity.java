package com.syreno.truckmarket.ui.activity;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;

/**
 *    desc   : 我的账户
 */
public final class MyAccountActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.plain_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setTitle("我的账户");
    }
}
