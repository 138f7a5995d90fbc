/*
 * Stand-in for scwang90's SmartRefreshLayout 1.1.x (not served by any registry): the layout that
 * holds the pulled content. Pulled down far enough while its content is at the top, it shows its
 * header and tells the refresh listener; finishRefresh hides the header again. It has no
 * load-more footer.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
    private RefreshHeader header;
    private boolean refreshing;
    private float downY;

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

    public SmartRefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = refreshHeader;
        View view = refreshHeader.getView();
        view.setVisibility(GONE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Ends the pull: the header closes. */
    public SmartRefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            if (header != null) {
                // The delay that onFinish returns is ignored and the header hides at once, whereas
                // the library waits that many milliseconds before closing it.
                header.onFinish(this, true);
                header.getView().setVisibility(GONE);
            }
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View content = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
            boolean atTop = content == null || !content.canScrollVertically(-1);
            return !refreshing && atTop
                    && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP && !refreshing
                && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            refreshing = true;
            if (header != null) {
                header.getView().setVisibility(VISIBLE);
                // Only onStartAnimator reaches the header here, once a pull ends more than 60 dp
                // down; the library also calls its onInitialized, onMoving, onReleased and
                // onStateChanged while the pull goes on.
                header.onStartAnimator(this, header.getView().getHeight(), getHeight());
            }
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        }
        return true;
    }
}
