/*
 * Shows the shared plain layout titled with the payment-method caption. The nested
 * PaymentTypeListener declares no methods.
 */
package com.syreno.truckmarket.ui.activity.boss;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;

/**
 *    desc   : 付款方式
 */
public final class BossPaymentTypeActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.plain_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setTitle("付款方式");
    }

    /**
     * 付款方式监听
     */
    public interface PaymentTypeListener {
    }
}
