// Stand-in for SmartRefreshLayout's OnRefreshListener: asked to reload when the layout refreshes.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
