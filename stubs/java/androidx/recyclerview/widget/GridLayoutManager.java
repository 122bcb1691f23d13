// Stand-in for androidx.recyclerview's GridLayoutManager: items in rows of spanCount cells.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
    }

    /** Rows only, top to bottom: the one orientation callers use. */
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        // orientation and reverseLayout are dropped, unlike androidx's GridLayoutManager, which
        // lays out by them.
        this(context, spanCount);
    }

    public int getSpanCount() {
        return spanCount;
    }
}
