/*
 * Builds MyContractActivity and checks that its tab strip and its two-page ViewPager2 stay in
 * step. It first confirms the two tab labels. It then drags the pager leftward with synthetic
 * touch events, and finally clicks the first tab. After each step assertShown requires that only
 * the current page's label is visible, that it carries the expected text, and that only the
 * matching tab is selected.
 */
package com.syreno.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.syreno.truckmarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The tabs 待签署/已签署 are bound to the two pages; a tap turns the page, a swipe moves the tab. */
@RunWith(RobolectricTestRunner.class)
public class MyContractActivityTest {

    @Test
    public void tabsAndPagesFollowEachOther() {
        MyContractActivity activity = Robolectric.buildActivity(MyContractActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.tfl_contract);
        ViewPager2 pager = activity.findViewById(R.id.vp_contract);
        assertEquals(2, tabs.getChildCount());
        assertEquals("待签署", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
        assertEquals("已签署", ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_item_title)).getText().toString());
        assertShown(activity, 0, tabs);

        // All three events share this down time. The finger goes from x=250 through 150 to 50 at
        // y=100 within 100 ms, a 200-pixel right-to-left drag that advances one page.
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 150, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 100, 0));
        // Runs the queued scroll and page callbacks so the current item and tab selection are
        // settled before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertShown(activity, 1, tabs);

        // A tap on tab 0 must take the pager back to page 0.
        tabs.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        assertShown(activity, 0, tabs);
    }

    /** the page at index is shown with its label, the other hidden, and only its tab is selected */
    private static void assertShown(MyContractActivity activity, int index, ViewGroup tabs) {
        // isShown also needs every ancestor to be visible, so a label on the page that is not
        // shown fails it even if its own visibility is unchanged.
        TextView pending = activity.findViewById(R.id.tv_pending_contract);
        TextView signed = activity.findViewById(R.id.tv_signed_contract);
        TextView shown = index == 0 ? pending : signed;
        assertTrue(shown.isShown());
        assertEquals(index == 0 ? "待签署合同" : "已签署合同", shown.getText().toString());
        assertFalse((index == 0 ? signed : pending).isShown());
        assertTrue(tabs.getChildAt(index).isSelected());
        // 1 - index names the other of the two tabs.
        assertFalse(tabs.getChildAt(1 - index).isSelected());
    }
}
