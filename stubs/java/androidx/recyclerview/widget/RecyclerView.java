// Stand-in for androidx.recyclerview's RecyclerView: shows one bound child view per adapter item, as a list or a grid, and rebinds on notify.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();
    private final Rect offsets = new Rect();
    private final Rect decorationOffsets = new Rect();
    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
            adapter.onAttachedToRecyclerView(this);
            itemsInserted(0, adapter.getItemCount());
        }
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Items here appear without animation; the animator is not used. */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    void dataSetChanged() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            removeViewAt(holders.size());
        }
        for (int i = 0; i < count; i++) {
            if (i < holders.size() && holders.get(i).viewType == adapter.getItemViewType(i)) {
                bind(holders.get(i), i);
            } else {
                if (i < holders.size()) {
                    holders.remove(i);
                    removeViewAt(i);
                }
                itemsInserted(i, 1);
            }
        }
    }

    void itemsInserted(int start, int count) {
        for (int i = start; i < start + count; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.viewType = adapter.getItemViewType(i);
            holder.owner = this;
            holders.add(i, holder);
            bind(holder, i);
            addView(holder.itemView, i);
        }
    }

    void itemsRemoved(int start, int count) {
        for (int i = 0; i < count; i++) {
            holders.remove(start);
            removeViewAt(start);
        }
    }

    void itemsChanged(int start, int count) {
        for (int i = start; i < start + count; i++) {
            bind(holders.get(i), i);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void bind(ViewHolder holder, int position) {
        ((Adapter) adapter).onBindViewHolder(holder, position);
    }

    int positionOf(ViewHolder holder) {
        return holders.indexOf(holder);
    }

    private boolean vertical() {
        return layoutManager == null || layoutManager.orientation == VERTICAL;
    }

    private int spanCount() {
        return layoutManager == null ? 1 : layoutManager.spanCount;
    }

    /** Decoration offsets plus the child's margins, into {@link #offsets}. */
    private void measureOffsets(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        offsets.set(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        for (ItemDecoration decoration : decorations) {
            decorationOffsets.setEmpty();
            decoration.getItemOffsets(decorationOffsets, child, this, state);
            offsets.left += decorationOffsets.left;
            offsets.top += decorationOffsets.top;
            offsets.right += decorationOffsets.right;
            offsets.bottom += decorationOffsets.bottom;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = vertical();
        int span = spanCount();
        int width = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom();
        int cell = (vertical ? width : height) / span;
        int length = 0;
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i % span == 0) {
                length += line;
                line = 0;
            }
            measureOffsets(child);
            int crossSize = cell - (vertical ? offsets.left + offsets.right : offsets.top + offsets.bottom);
            int crossSpec = MeasureSpec.makeMeasureSpec(Math.max(0, crossSize), MeasureSpec.EXACTLY);
            int mainSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    vertical ? child.getLayoutParams().height : child.getLayoutParams().width);
            child.measure(vertical ? crossSpec : mainSpec, vertical ? mainSpec : crossSpec);
            line = Math.max(line, vertical ? child.getMeasuredHeight() + offsets.top + offsets.bottom
                    : child.getMeasuredWidth() + offsets.left + offsets.right);
        }
        length += line;
        if (vertical) {
            setMeasuredDimension(MeasureSpec.getSize(widthSpec),
                    resolveSize(length + getPaddingTop() + getPaddingBottom(), heightSpec));
        } else {
            setMeasuredDimension(resolveSize(length + getPaddingLeft() + getPaddingRight(), widthSpec),
                    MeasureSpec.getSize(heightSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        int span = spanCount();
        int cell = (vertical ? r - l - getPaddingLeft() - getPaddingRight() : b - t - getPaddingTop() - getPaddingBottom()) / span;
        int main = vertical ? getPaddingTop() : getPaddingLeft();
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i % span == 0) {
                main += line;
                line = 0;
            }
            measureOffsets(child);
            int cross = (vertical ? getPaddingLeft() : getPaddingTop()) + (i % span) * cell;
            int left = (vertical ? cross : main) + offsets.left;
            int top = (vertical ? main : cross) + offsets.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            line = Math.max(line, vertical ? child.getMeasuredHeight() + offsets.top + offsets.bottom
                    : child.getMeasuredWidth() + offsets.left + offsets.right);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.dataSetChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            if (recyclerView != null) {
                recyclerView.itemsChanged(positionStart, itemCount);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            if (recyclerView != null) {
                recyclerView.itemsInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            if (recyclerView != null) {
                recyclerView.itemsRemoved(positionStart, itemCount);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        RecyclerView owner;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The item's position in the adapter, or -1 when the holder shows no item. */
        public final int getAbsoluteAdapterPosition() {
            return owner == null ? -1 : owner.positionOf(this);
        }
    }

    public abstract static class LayoutManager {

        int orientation = VERTICAL;
        int spanCount = 1;
    }

    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class ItemAnimator {
    }

    public static class State {
    }
}
