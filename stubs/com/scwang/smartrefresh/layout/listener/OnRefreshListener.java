/*
 * Stand-in for scwang90's SmartRefreshLayout 1.1.x (not served by any registry): the pull-to-refresh listener.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
