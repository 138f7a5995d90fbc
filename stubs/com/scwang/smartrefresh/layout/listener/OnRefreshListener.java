/*
 * Stand-in for scwang90's SmartRefreshLayout 1.1.x (not served by any registry): told when the
 * user has pulled the layout down to refresh.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
