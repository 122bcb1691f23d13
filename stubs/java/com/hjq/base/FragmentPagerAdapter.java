// Stand-in for the hjq base library's FragmentPagerAdapter: fragment pages of a ViewPager, attached through the activity's fragment manager.
package com.hjq.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerAdapter<F extends Fragment> extends PagerAdapter {

    private final FragmentActivity activity;
    private final List<F> fragments = new ArrayList<>();
    private F showFragment;

    public FragmentPagerAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void addFragment(F fragment) {
        fragments.add(fragment);
    }

    /** The index of the page of this class, or -1 */
    public int getFragmentIndex(Class<? extends Fragment> fragmentClass) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).getClass() == fragmentClass) {
                return i;
            }
        }
        return -1;
    }

    public F getShowFragment() {
        return showFragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        F fragment = fragments.get(position);
        // Adds the fragment anew each call, untagged; androidx's FragmentPagerAdapter finds it by
        // tag and reattaches it instead.
        activity.getFragmentManager().beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        showFragment = (F) object;
    }
}
