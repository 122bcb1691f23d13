// Stand-in for androidx.viewpager2's FragmentStateAdapter: makes the fragment of each page of a ViewPager2.
package androidx.viewpager2.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class FragmentStateAdapter {

    private final FragmentActivity activity;

    public FragmentStateAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public abstract Fragment createFragment(int position);

    public abstract int getItemCount();

    public FragmentActivity getActivity() {
        return activity;
    }
}
