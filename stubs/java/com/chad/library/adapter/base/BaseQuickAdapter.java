// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base): the quick adapter, one inflated row per item.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public enum AnimationType { SlideInBottom }

    private final int layoutResId;
    private List<T> data;
    private final List<VH> holders = new ArrayList<>();
    private final List<Integer> childClickViewIds = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private AnimationType animationType;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<>();
    }

    protected abstract void convert(VH holder, T item);

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setList(List<T> list) {
        if (list != data) {
            data.clear();
            if (list != null) data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // All rows are redrawn here, while the library notifies only the removed position, so no
        // removal animation plays.
        if (data.remove(item)) notifyDataSetChanged();
    }

    public View getViewByPosition(int position, int viewId) {
        for (VH holder : holders) {
            if (holder.getAbsoluteAdapterPosition() == position) return holder.getView(viewId);
        }
        return null;
    }

    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) childClickViewIds.add(id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setAnimationWithDefault(AnimationType type) {
        animationType = type;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // This always builds a plain BaseViewHolder, while the library instantiates the subclass
        // given as VH. Code that uses the holder as such a subclass fails here with a
        // ClassCastException.
        VH holder = (VH) new BaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        holders.add(holder);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(this, v, holder.getAbsoluteAdapterPosition());
        });
        holder.itemView.setOnLongClickListener(v -> onItemLongClickListener != null
                && onItemLongClickListener.onItemLongClick(this, v, holder.getAbsoluteAdapterPosition()));
        for (int id : childClickViewIds) {
            View child = holder.itemView.findViewById(id);
            if (child == null) continue;
            child.setOnClickListener(v -> {
                if (onItemChildClickListener != null) onItemChildClickListener.onItemChildClick(this, v, holder.getAbsoluteAdapterPosition());
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, data.get(position));
        if (animationType == AnimationType.SlideInBottom && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            View row = holder.itemView;
            row.post(() -> ObjectAnimator.ofFloat(row, "translationY", row.getHeight(), 0).setDuration(300).start());
        }
    }
}
