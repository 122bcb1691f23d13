// Stand-in for the FlowHelper tab library's TabFlowAdapter (obfuscated e.t.a.f.b.c_2): a tab's layout and items, bound and clicked by the tab row.
package e.t.a.f.b;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public abstract class c_2<T> {

    private final int layoutId;
    private final List<T> data;

    public c_2(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public List<T> getDatas() {
        return data;
    }

    /** bindView */
    public abstract void a(View view, T data, int position);

    /** onItemClick */
    public void h(View view, T data, int position) {
    }

    /** setText */
    public void t(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    /** setTextColor */
    public void u(View view, int id, int color) {
        ((TextView) view.findViewById(id)).setTextColor(color);
    }
}
