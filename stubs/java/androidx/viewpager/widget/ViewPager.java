// Stand-in for androidx.viewpager's ViewPager: shows the current page of its adapter; pages are made when first shown.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * No swiping here, unlike androidx's ViewPager; pages change only through setCurrentItem.
 */
public class ViewPager extends FrameLayout {

    private final SparseArray<Object> pages = new SparseArray<>();
    private PagerAdapter adapter;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        removeAllViews();
        pages.clear();
        this.adapter = adapter;
        currentItem = 0;
        setCurrentItem(0);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        currentItem = Math.max(0, Math.min(item, adapter.getCount() - 1));
        Object page = pages.get(currentItem);
        if (page == null) {
            // Only the shown page is made and none is destroyed, unlike androidx, which also makes
            // its neighbours.
            page = adapter.instantiateItem(this, currentItem);
            pages.put(currentItem, page);
        }
        adapter.setPrimaryItem(this, currentItem, page);
        for (int i = 0; i < getChildCount(); i++) {
            showIfCurrent(getChildAt(i));
        }
    }

    /** Page views may come later than instantiateItem (a fragment makes its view when the activity starts). */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showIfCurrent(child);
    }

    private void showIfCurrent(View child) {
        Object page = adapter == null ? null : pages.get(currentItem);
        boolean current = page != null && adapter.isViewFromObject(child, page);
        child.setVisibility(current ? VISIBLE : GONE);
    }
}
