/*
 * Placeholder fragment that only inflates its layout; initView and initData are empty, and
 * newInstance just calls the constructor, so it takes no arguments.
 */
package common.support.app.ui.fragment.boss;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.activity.HomeActivity;

import app.base.BaseFragment;

/**
 *    desc   : 车老板资讯
 */
public final class BossInfoFragment extends BaseFragment<HomeActivity> {

    public static BossInfoFragment newInstance() {
        return new BossInfoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.boss_info_fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
