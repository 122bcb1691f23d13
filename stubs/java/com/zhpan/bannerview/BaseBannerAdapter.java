// Stand-in for BannerViewPager's BaseBannerAdapter (com.zhpan.bannerview): names a page's layout and binds an item to it.
package com.zhpan.bannerview;

/**
 * Not a RecyclerView.Adapter, unlike BannerViewPager's.
 */
public abstract class BaseBannerAdapter<T> {

    public abstract int getLayoutId(int viewType);

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);
}
