// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base): the load-more part of a paged adapter.
package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Empty here, while the library's module drives paging through a load-more listener,
 * loadMoreComplete and loadMoreEnd.
 */
public class BaseLoadMoreModule {
    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
    }
}
