/*
 * Page fragment that only inflates its pending-contract layout. initView and initData are empty,
 * and newInstance creates it with no arguments.
 */
package com.app.main.ui.mine;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;

import app.base.BaseFragment;

/**
 *    desc   : 待签署合同
 */
public final class PendingContractFragment extends BaseFragment<AppActivity> {

    public static PendingContractFragment newInstance() {
        return new PendingContractFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pending_contract_fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
