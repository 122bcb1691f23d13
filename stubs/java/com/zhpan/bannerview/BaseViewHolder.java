// Stand-in for BannerViewPager's BaseViewHolder (com.zhpan.bannerview): holds one banner page's view.
package com.zhpan.bannerview;

import android.view.View;
import android.widget.ImageView;

/**
 * Not a RecyclerView.ViewHolder, unlike BannerViewPager's.
 */
public class BaseViewHolder<T> {

    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }

    public void setImageResource(int viewId, int resId) {
        this.<ImageView>findViewById(viewId).setImageResource(resId);
    }
}
