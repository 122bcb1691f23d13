// Stand-in for androidx.recyclerview's LinearLayoutManager: items one after another in a vertical list.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
