/*
 * ViewPager2 adapter over a list of fragments passed in by the caller: the page count is the list
 * size, and page i is the i-th fragment instance.
 */
package com.app.main.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 *    desc   : 合同分页适配器（每页一个 Fragment）
 */
public final class ContractPagerAdapter extends FragmentStateAdapter {

    /**
     * Kept exactly as passed in, not copied.
     */
    private final List<Fragment> fragments;

    public ContractPagerAdapter(FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
