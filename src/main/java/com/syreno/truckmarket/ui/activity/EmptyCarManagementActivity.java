/*
 * Shows the plain layout under the empty-car management title; it reads no extras and loads
 * nothing.
 */
package com.syreno.truckmarket.ui.activity;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;

/**
 *    desc   : 空车管理
 */
public final class EmptyCarManagementActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.plain_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setTitle("空车管理");
    }
}
