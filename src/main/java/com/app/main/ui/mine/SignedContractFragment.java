/*
 * Page fragment that only inflates its signed-contract layout. Its init hooks are empty, and
 * newInstance creates it with no arguments.
 */
package com.app.main.ui.mine;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;

import app.base.BaseFragment;

/**
 *    desc   : 已签署合同
 */
public final class SignedContractFragment extends BaseFragment<AppActivity> {

    public static SignedContractFragment newInstance() {
        return new SignedContractFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.signed_contract_fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
