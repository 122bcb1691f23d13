// Stand-in for the FlowHelper tab library's TabFlowAdapter: a tab's layout and items, bound and clicked by the tab row.
package com.zhengsr.tablib.view.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public abstract class TabFlowAdapter<T> {

    private final int layoutId;
    private final List<T> data;

    public TabFlowAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public List<T> getDatas() {
        return data;
    }

    public abstract void bindView(View view, T data, int position);

    public void onItemClick(View view, T data, int position) {
    }

    public void setText(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    public void setTextColor(View view, int id, int color) {
        ((TextView) view.findViewById(id)).setTextColor(color);
    }
}
