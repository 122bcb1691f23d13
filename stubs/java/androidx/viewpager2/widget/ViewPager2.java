// Stand-in for androidx.viewpager2's ViewPager2: shows the current page's fragment, making pages within the offscreen limit.
package androidx.viewpager2.widget;

import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ViewPager2 extends FrameLayout {

    private final SparseArray<Fragment> pages = new SparseArray<>();
    private FragmentStateAdapter adapter;
    private int currentItem;
    private int offscreenPageLimit;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentStateAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        showPages();
    }

    /** setOffscreenPageLimit */
    public void D(int limit) {
        offscreenPageLimit = limit;
        showPages();
    }

    /** Pages here change only through A(int); there is no swiping to turn off. */
    public void setUserInputEnabled(boolean enabled) {
    }

    /** setCurrentItem */
    public void A(int item) {
        currentItem = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        showPages();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void showPages() {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
        FragmentTransaction transaction = adapter.getActivity().getFragmentManager().beginTransaction();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Fragment page = pages.get(i);
            if (page == null && Math.abs(i - currentItem) <= offscreenPageLimit) {
                page = adapter.createFragment(i);
                pages.put(i, page);
                transaction.add(getId(), page);
            }
            if (page != null) {
                if (i == currentItem) {
                    transaction.show(page);
                } else {
                    transaction.hide(page);
                }
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
