/*
 * Shows a two-page contract screen, pending and signed, with a tab strip bound to a ViewPager2.
 * initView looks up both views and then builds the tabs, so the pager exists before initTabs uses
 * it. Tab clicks and swipes both move the same pager.
 */
package com.syreno.truckmarket.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;
import com.zhengsr.tablib.view.flow.TabVpFlowLayout;

import com.app.main.ui.adapter.ContractPagerAdapter;
import com.app.main.ui.mine.PendingContractFragment;
import com.app.main.ui.mine.SignedContractFragment;
import com.zhengsr.tablib.bean.TabConfig;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的合同
 */
public final class MyContractActivity extends AppActivity {


    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;
    private ContractPagerAdapter pagerAdapter;
    private TabFlowAdapter<String> tabAdapter;

    /**
     * Filled in initTabs in the same order as the titles, so tab position N shows fragment N.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.my_contract_activity;
    }

    @Override
    public void initView() {
        // 标签控件
        tabLayout = findViewById(R.id.tfl_contract);
        // 视窗控件
        viewPager = findViewById(R.id.vp_contract);
        initTabs();
    }

    @Override
    public void initData() {

    }


    private void initTabs() {
        List<String> titles = new ArrayList<>();
        titles.add("待签署");
        titles.add("已签署");

        fragments.add(PendingContractFragment.newInstance());
        fragments.add(SignedContractFragment.newInstance());

        pagerAdapter = new ContractPagerAdapter(this, fragments);


        // 绑定适配器
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither fragment is dropped while the other is
        // showing.
        viewPager.setOffscreenPageLimit(2);
        // 设置 viewpager2 是否可用左右滑动
        viewPager.setUserInputEnabled(true);

        // 标签与 viewpager2 的绑定及文字颜色配置
        TabConfig tabConfig = new TabConfig.Builder()
                .setViewPager(viewPager)
                .setTextId(R.id.tv_item_title)
                .setSelectedColor(this.getResources().getColor(R.color.white))
                .setUnSelectedColor(this.getResources().getColor(R.color.white))
                .setVisibleCount(0)
                .build();

        tabLayout.setTabConfig(tabConfig);

        // Selected and unselected colours are both white in the config. bindView also paints the
        // first title white, which marks position 0 as the initial tab.
        tabAdapter = new TabFlowAdapter<String>(R.layout.tab_item_select_title_white, titles) {
            @Override
            public void bindView(View view, String title, int position) {
                setText(view, R.id.tv_item_title, title);
                if (position == 0) {
                    // 第一个item 设置默认选中
                    setTextColor(view, R.id.tv_item_title,
                            getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onItemClick(View view, String title, int position) {
                super.onItemClick(view, title, position);
                // Clicking a tab moves the pager to the same index. The static accessor gives the
                // anonymous adapter access to the pager field.
                getViewPager(MyContractActivity.this).setCurrentItem(position);
            }
        };
        tabLayout.setAdapter(tabAdapter);
    }

    /**
     * Returns the pager set in initView; it is null before initView has run.
     */
    public static ViewPager2 getViewPager(MyContractActivity activity) {
        return activity.viewPager;
    }
}
