// Stand-in for SmartRefreshLayout's RefreshLayout interface: the layout as its refresh listener sees it.
package com.scwang.smart.refresh.layout.api;

/**
 * Declares no methods here, unlike SmartRefreshLayout's RefreshLayout, which has finishRefresh and
 * others.
 */
public interface RefreshLayout {
}
