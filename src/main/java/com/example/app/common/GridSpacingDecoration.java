/*
 * Grid item decoration that gives equal gaps between columns with no outer margin, plus a top gap
 * on every row after the first. The column comes from the adapter position, so each item must fill
 * exactly one span.
 */
package com.example.app.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : 网格列表的等宽间距(两边不留边)
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any other layout manager fails here with ClassCastException.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With spacing 30 and 3 columns, columns 0, 1, 2 get left 0, 10, 20 and right 20, 10, 0.
        // Each gap between neighbours is then 30 and both edges are 0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.top = position >= spanCount ? spacing : 0;
    }
}
