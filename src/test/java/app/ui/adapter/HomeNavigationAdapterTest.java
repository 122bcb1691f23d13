/*
 * Checks HomeNavigationAdapter on a bare Robolectric activity. setUp adds three NavItems and
 * attaches the adapter to a RecyclerView, so the rows are child views 0 to 2. Tests tap rows with
 * performClick and read the selection back both from the adapter and from each row's selected
 * state. A select interceptor is asked before a tap moves the selection and its answer decides the
 * move; setSelectedPosition moves it directly.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syreno.truckmarket.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home navigation bar shows its items and moves the selection on taps. */
@RunWith(RobolectricTestRunner.class)
public class HomeNavigationAdapterTest {

    private RecyclerView list;
    private HomeNavigationAdapter adapter;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the list set as content
        // below gets laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new HomeNavigationAdapter(activity);
        adapter.addItem(new HomeNavigationAdapter.NavItem("首页", activity.getDrawable(R.drawable.home_home_selector)));
        adapter.addItem(new HomeNavigationAdapter.NavItem("货源", activity.getDrawable(R.drawable.home_found_selector)));
        adapter.addItem(new HomeNavigationAdapter.NavItem("我的", activity.getDrawable(R.drawable.home_me_selector)));
        list = new RecyclerView(activity);
        activity.setContentView(list);
        // No layout manager is set here; the three-child and one-row checks rely on the adapter
        // arranging its items itself.
        list.setAdapter(adapter);
    }

    /**
     * Child index equals adapter position only while every item is laid out, which holds for three
     * items.
     */
    private TextView title(int position) {
        return list.getChildAt(position).findViewById(R.id.tv_home_navigation_title);
    }

    private ImageView icon(int position) {
        return list.getChildAt(position).findViewById(R.id.iv_home_navigation_icon);
    }

    @Test
    public void showsEachItemAndMovesTheSelectionOnTap() {
        assertEquals(3, list.getChildCount());
        assertEquals("货源", title(1).getText().toString());
        assertTrue(icon(0).getDrawable() != null);
        // Position 0 starts selected, and both the title and the icon carry that state.
        assertTrue(title(0).isSelected() && icon(0).isSelected());
        assertFalse(title(2).isSelected());

        list.getChildAt(2).performClick();

        assertEquals(2, adapter.getSelectedPosition());
        assertTrue(title(2).isSelected() && icon(2).isSelected());
        assertFalse(title(0).isSelected() || icon(0).isSelected());
    }

    @Test
    public void interceptorDecidesAndSelectedItemIgnoresTaps() {
        // A one-element array lets the lambda count calls, since a captured local cannot be
        // reassigned.
        int[] asked = {0};
        adapter.setSelectInterceptor(position -> {
            asked[0]++;
            // Allows only position 1 to become selected.
            return position == 1;
        });

        list.getChildAt(0).performClick();
        // Tapping the row that is already selected never asks the interceptor.
        assertEquals(0, asked[0]);

        list.getChildAt(2).performClick();
        // Refused by the interceptor, so the selection stays on 0.
        assertEquals(0, adapter.getSelectedPosition());
        assertTrue(title(0).isSelected());

        list.getChildAt(1).performClick();
        assertEquals(1, adapter.getSelectedPosition());
        assertTrue(title(1).isSelected());
        // Two calls: the taps on rows 2 and 1, not the tap on the selected row 0.
        assertEquals(2, asked[0]);

        // Bypasses the interceptor, which would refuse 2, and still refreshes both rows' views.
        adapter.setSelectedPosition(2);
        assertTrue(title(2).isSelected());
        assertFalse(title(1).isSelected());
    }

    @Test
    public void allItemsShareOneRow() {
        View first = list.getChildAt(0);
        View last = list.getChildAt(2);
        // Exact width of 300 px with free height, enough for three items side by side.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 300, list.getMeasuredHeight());
        // Equal tops and a larger left for the last item mean all items sit in one row, left to
        // right.
        assertEquals(first.getTop(), last.getTop());
        assertTrue(last.getLeft() > first.getLeft());
    }
}
