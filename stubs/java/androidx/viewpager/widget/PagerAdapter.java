// Stand-in for androidx.viewpager's PagerAdapter: makes the pages a ViewPager shows.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    /** Makes the page at the position, adding its view to the container, and returns the object that stands for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object object);

    /** Told which page is now the shown one. */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }
}
