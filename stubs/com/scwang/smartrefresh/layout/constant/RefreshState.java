/*
 * Stand-in for scwang90's SmartRefreshLayout 1.1.x (not served by any registry): the layout's
 * states.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * Only the pull-down states; the library's enum also has the pull-up loading states.
     */
    None, PullDownToRefresh, PullDownCanceled, ReleaseToRefresh, RefreshReleased, Refreshing, RefreshFinish
}
