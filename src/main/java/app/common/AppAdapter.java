/*
 * RecyclerView adapter base that holds its items in a list. Item count and lookups read this list,
 * and addItem appends to it and refreshes the view; subclasses still create and bind the holders.
 */
package app.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.hjq.base.BaseAdapter;

/**
 *    desc   : RecyclerView 适配器业务基类（持有条目数据）
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** 列表数据 */
    private final List<T> data = new ArrayList<>();

    public AppAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for positions outside 0 to getCount() - 1.
        return data.get(position);
    }

    /**
     * 添加单条数据
     */
    public void addItem(T item) {
        data.add(item);
        // A full refresh rather than an insert notification, so every visible row is bound again.
        notifyDataSetChanged();
    }
}
