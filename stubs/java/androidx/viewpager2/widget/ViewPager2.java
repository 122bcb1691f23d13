// Stand-in for androidx.viewpager2's ViewPager2: shows the current page's fragment, making pages within the offscreen limit; a horizontal swipe turns the page and callbacks hear of it.
package androidx.viewpager2.widget;

import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPager2 extends FrameLayout {

    private final SparseArray<Fragment> pages = new SparseArray<>();
    private FragmentStateAdapter adapter;
    private int currentItem;
    /**
     * Defaults to 0, so only the current page is made; androidx defaults to
     * OFFSCREEN_PAGE_LIMIT_DEFAULT and leaves it to RecyclerView's caching.
     */
    private int offscreenPageLimit;
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private boolean userInputEnabled = true;
    private float downX;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentStateAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        showPages();
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
        showPages();
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void setCurrentItem(int item) {
        int old = currentItem;
        // A null adapter throws here, unlike androidx, which keeps the item pending until an
        // adapter is set.
        currentItem = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        showPages();
        if (currentItem != old) {
            for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                callback.onPageSelected(currentItem);
            }
        }
    }

    /** a horizontal drag past the touch slop is taken from the page */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return userInputEnabled && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /** a swipe to the left turns to the next page, to the right to the previous one */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!userInputEnabled || adapter == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                // The page turns at once on release, with no drag or animation and no
                // onPageScrolled calls, unlike androidx.
                setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
            }
        }
        return true;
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

    public abstract static class OnPageChangeCallback {

        public void onPageSelected(int position) {
        }
    }
}
