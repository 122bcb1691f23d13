/*
 * Shows the home navigation entries as a single-row grid and tracks which entry is selected.
 * Clicks go through onItemClick, which can ask an optional SelectInterceptor before changing
 * selectedPosition. Each change rebinds all rows so that the view holders mark only the selected
 * icon and title.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syreno.truckmarket.R;

import app.common.AppAdapter;
import com.hjq.base.BaseAdapter;

/**
 * desc   : 首页导航适配器
 */
public final class HomeNavigationAdapter extends AppAdapter<HomeNavigationAdapter.NavItem>
        implements BaseAdapter.OnItemClickListener {

    @Nullable
    private SelectInterceptor listener;

    /**
     * Index of the highlighted entry. It starts at the first item and is not range-checked.
     */
    private int selectedPosition = 0;

    public HomeNavigationAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    /**
     * Sets the selection directly, skipping the interceptor, and refreshes every row.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }



    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Clicking the entry that is already selected does nothing, so the interceptor is never
        // asked about it.
        if(selectedPosition == position){
            return;
        }
        if(listener == null){
            selectedPosition = position;
            notifyDataSetChanged();
            return ;
        }
        // 拦截这次选择
        if(listener.canSelect(position)){
            // Only a true answer from the interceptor moves the selection. A false answer leaves
            // the old entry highlighted.
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // One column per item puts all entries in a single row. The count is read when the manager
        // is created, and GridLayoutManager needs at least one span.
        return new GridLayoutManager(context,getCount(),
                RecyclerView.VERTICAL,false);
    }

    @NonNull
    @Override
    public NavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NavViewHolder();
    }

    public final class NavViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView icon = findViewById(R.id.iv_home_navigation_icon);

        private final TextView title = findViewById(R.id.tv_home_navigation_title);

        private NavViewHolder() {
            super(R.layout.home_navigation_item);
        }


        @Override
        public void onBindView(int position) {
            NavItem item = getItem(position);
            icon.setImageDrawable(item.getIcon());
            title.setText(item.getTitle());
           // 条目被选中的状态
            icon.setSelected(selectedPosition == position);
            // The selected state lets the layout's state drawables and colours mark the active
            // entry.
            title.setSelected(selectedPosition == position);

        }
    }

    /**
     * Immutable title and icon pair for one navigation entry.
     */
    public static class NavItem{
        private final String title;
        private final Drawable icon;

        public NavItem(String title, Drawable icon) {
            this.title = title;
            this.icon = icon;
        }
        public Drawable getIcon() {
            return icon;
        }
        public String getTitle() {
            return title;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectInterceptor(@Nullable SelectInterceptor listener) {
        this.listener = listener;
    }

    public interface SelectInterceptor {

        /**
         * Returns whether the entry at position may become selected.
         */
        boolean canSelect(int position);
    }
}
