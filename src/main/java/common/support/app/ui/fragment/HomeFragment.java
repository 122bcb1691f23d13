/*
 * Fragment that only supplies its layout; initView and initData do nothing, and unlike the others
 * it has no newInstance factory.
 */
package common.support.app.ui.fragment;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.activity.HomeActivity;

import app.base.BaseFragment;

/**
 *    desc   : 首页（启动主页时的默认页面标记）
 */
public final class HomeFragment extends BaseFragment<HomeActivity> {

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
