/*
 * Extends ListView with a text header, shown only while the list is pulled down or refreshing, and
 * a "load more" text footer. onTouchEvent measures the downward pull and starts a refresh when a
 * pull beyond 60 dp is released. A scroll to the end or a tap on the footer starts a load. The
 * refreshing and loadingMore flags block repeats until the owner calls stopRefresh, stopLoadMore
 * or hideLoadingView. The view keeps the ListView scroll listener for itself and passes each event
 * on to the owner's listener.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a pull-down refresh header and a "load more" footer. Pulling the top of the list
 * down past the threshold and letting go asks the listener to refresh; reaching the end of the
 * list, or tapping the footer, asks it for more. The owner ends each with stopRefresh /
 * stopLoadMore. Scroll events also reach a listener the owner sets.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Pull distance in dp past which letting go refreshes. */
    private static final int REFRESH_DP = 60;

    /**
     * The header row holds the box, not the text, so hiding the text collapses the row while the
     * list keeps the same header.
     */
    private final LinearLayout headerBox;
    private final TextView headerView;
    private final TextView footerView;
    private XListViewListener listener;
    private AbsListView.OnScrollListener scrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Empty means no "last update" line is added to the header text.
     */
    private String refreshTime = "";
    /**
     * -1 means no gesture is being tracked.
     */
    private float lastY = -1;
    /**
     * Downward pull in pixels, summed over the moves of one gesture and never below 0.
     */
    private int pulled;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        headerBox = new LinearLayout(context);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, pad, 0, pad);
        headerView.setVisibility(View.GONE);
        headerBox.addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The header and the footer are added as rows that cannot be selected.
        addHeaderView(headerBox, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, pad, 0, pad);
        footerView.setText("查看更多");
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // The list's real scroll listener is this object. The overridden setOnScrollListener only
        // stores the owner's listener.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Turning refresh off hides the header but leaves a refresh already running flagged until
        // stopRefresh.
        if (!enable) {
            headerView.setVisibility(View.GONE);
        }
    }

    /** Shows the footer and lets the end of the list ask for more. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText("查看更多");
    }

    /** Hides the header's and the footer's loading state. */
    public void hideLoadingView() {
        refreshing = false;
        headerView.setVisibility(View.GONE);
        loadingMore = false;
        footerView.setText("查看更多");
    }

    /** The time of the last refresh, shown under the header's text. */
    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pull tracking runs only while refresh is enabled and idle. Every event still reaches
        // ListView below, so scrolling works as usual.
        if (pullRefreshEnable && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getRawY();
                    pulled = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movement counts only while the first row is visible. Moving up shrinks the
                    // pull, down to 0, at which point the header hides.
                    if (lastY >= 0 && getFirstVisiblePosition() == 0) {
                        pulled = Math.max(0, pulled + (int) (ev.getRawY() - lastY));
                        headerView.setVisibility(pulled > 0 ? View.VISIBLE : View.GONE);
                        // With density 2 the threshold is 120 px. A pull of 150 px shows the
                        // release text, and 100 px shows the pull text.
                        headerView.setText((pulled > dp(REFRESH_DP) ? "松开刷新" : "下拉刷新") + timeLine());
                    }
                    lastY = ev.getRawY();
                    break;
                // Any other action, UP and CANCEL included, ends the gesture. A pull over the
                // threshold refreshes; anything less hides the header.
                default:
                    lastY = -1;
                    if (pulled > dp(REFRESH_DP)) {
                        startRefresh();
                    } else {
                        headerView.setVisibility(View.GONE);
                    }
                    pulled = 0;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        // Setting refreshing blocks new pulls until the owner ends the refresh.
        refreshing = true;
        headerView.setVisibility(View.VISIBLE);
        headerView.setText("正在刷新..." + timeLine());
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Nothing happens while loading is disabled or a load is already running, so an
        // end-of-list scroll and a footer tap together ask only once.
        if (!pullLoadEnable || loadingMore) {
            return;
        }
        loadingMore = true;
        footerView.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private String timeLine() {
        return refreshTime.length() == 0 ? "" : "\n最后更新：" + refreshTime;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel. For example, 60 dp at density 1.5 is 90.5, which becomes
        // 90.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load starts when scrolling stops with the last row, the footer, visible, and only if
        // the list has rows besides the header and footer. An empty list therefore never asks for
        // more.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
        // The owner's listener hears each event after this view's own check.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
