/*
 * Stand-in for scwang90's SmartRefreshLayout 1.1.x (not served by any registry): the layout that
 * holds the pulled content.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnRefreshListener refreshListener;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;

    /** Whether pulling up past the end loads more (this stand-in loads none). */
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Whether reaching the end loads more by itself (this stand-in loads none). */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Ends the pull's spinner (this stand-in draws none). */
    public SmartRefreshLayout finishRefresh() {
        return this;
    }

    private RefreshHeader refreshHeader;

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        refreshHeader = header;
        return this;
    }
}
