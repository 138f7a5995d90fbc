/*
 * Adds pull-down refresh and pull-up load-more to a ListView. While a finger drags, the header's
 * visible height or the footer's bottom margin grows by the drag divided by 1.8. On release, a
 * header taller than refreshThreshold triggers onRefresh, and a footer margin over 50 triggers
 * onLoadMore. A 400 ms Scroller then eases the view back, with scrollTarget choosing which one
 * computeScroll updates. The list registers itself as its own scroll listener and forwards events
 * to the caller's listener. A swipe of more than 110 px up or down is reported once per direction
 * to a HideListener.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.evdanix.kj.kjb.IdRes;

public class EveryPracticeListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * -1 means no baseline; it is reset on every non-down, non-move action, so the next event sets
	 * a fresh one.
	 */
	private float lastRawY = -1;

	/**
	 * Cached from onScroll and used to tell when the last row is visible.
	 */
	private int totalItemCount;

	private boolean pullRefreshEnabled = true;

	private boolean pullLoadEnabled;

	/**
	 * Set when a release passes the threshold and cleared only by stopRefresh, so the caller must
	 * call stopRefresh when its refresh ends.
	 */
	private boolean refreshing = false;
	/**
	 * Set by startLoadMore; only setPullLoadEnable(true) clears it, and while it is set footer
	 * drags no longer change the footer state.
	 */
	private boolean pullLoading;


	public HideListener hideListener = null;

	private boolean adapterSet = false;

	private HeaderView headerView;

	/**
	 * Becomes 0x01 after an upward swipe is reported and 0x00 after a downward one, so each
	 * direction fires once until reversed.
	 */
	private int hideState = 0x00;
	
	/**
	 * header time text
	 */
	private TextView headerTime;

	/**
	 * header view content
	 */
	RelativeLayout headerContent;

	/**
	 * Compared with the header's visible height; a taller header means a release starts a refresh.
	 */
	int refreshThreshold;
	/**
	 * Holds SCROLLBACK_HEADER or SCROLLBACK_FOOTER, set just before each Scroller animation
	 * starts.
	 */
	private int scrollTarget;


	private FooterView footerView;

	private AbsListView.OnScrollListener scrollListener;

	private OnXListViewListener xListViewListener;

	private Scroller scroller;


	
	public EveryPracticeListView(Context context) {
		super(context);
		init(context);
	}

	public EveryPracticeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EveryPracticeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}


	/*********************************************************************************************/
	/*01.用于初始化界面，获取到xml中的布局信息*/
	/*********************************************************************************************/
	private void init(Context context) {

		scroller = new Scroller(context, new DecelerateInterpolator());

		// XListView need the scroll event,
		//and it will dispatch the event to user's listener (as a proxy).
		super.setOnScrollListener(this);  

		// init header view  
	    headerView = new HeaderView(context);
   
		headerContent = (RelativeLayout) headerView.findViewById(IdRes.xlistview_header_content1);
		
		headerTime = (TextView) headerView.findViewById(IdRes.xlistview_header_time1);

		// The header is added at construction; the footer waits for the first setAdapter call.
		addHeaderView(headerView);

		// init footer view 
		footerView = new FooterView(context);
		footerView.show();

		// init header height
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	/**
	 * set last refresh time
	 * 
	 * @param time
	 */
	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/**
	 * @param xListViewListener 上下拉到监听设置
	 */
	public void setXListViewListener(OnXListViewListener xListViewListener) {
		this.xListViewListener = xListViewListener;
	}


	/***
	 * @param pullRefreshEnabled  下拉刷新开关
	 */
	public void setPullRefreshEnable(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;	
		if (!this.pullRefreshEnabled) {
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @param pullLoadEnabled 上拉加载开关
	 */
	public void setPullLoadEnable(boolean pullLoadEnabled) {
		// When disabled, the footer is hidden and its click listener is removed. When enabled, the
		// loading flag is cleared and the footer returns to state 0 with a click listener.
		this.pullLoadEnabled = pullLoadEnabled;
		if (!this.pullLoadEnabled) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			pullLoading = false;
			footerView.show();
			footerView.setState(0);
			footerView.setOnClickListener(new FooterClickListener(this));
		}
	}

	/**
	 * 停止刷新
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			resetHeader();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The flag makes the footer be added only once, even across repeated setAdapter calls.
		if (!adapterSet) {
			adapterSet = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void computeScroll() {
		// Each frame while the Scroller runs, its current Y becomes the header height or the
		// footer margin. postInvalidate requests the next frame until the animation ends.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == 0) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrollTarget();
		}
		super.computeScroll();
	}

	/*********************************************************************************************/
	/*02.触摸事件处理模块*/
	/*********************************************************************************************/
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A gesture can reach here without an ACTION_DOWN, so the first event seen sets the
		// baseline.
		if (lastRawY == -1) {
			lastRawY = ev.getRawY();
		}
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			lastRawY = ev.getRawY();
			downX = ev.getX();
			downY = ev.getY();
			break;		
		case MotionEvent.ACTION_MOVE:
			moveX = ev.getX();
			moveY = ev.getY();
			// Compares against the down point. For example, down at y=500 and move to 380 gives
			// 120 > 110, so the state goes 0x00→0x01 and 0x01 is reported; reversing needs moveY −
			// downY > 110.
			if((downY - moveY) > 110 && hideListener != null && hideState == 0x00){
				hideState = 0x01;
				hideListener.onHideChanged(0x01);
			}else if ((moveY - downY) > 110 && hideListener != null && hideState == 0x01) {
				hideState = 0x00;
				hideListener.onHideChanged(0x02);
			}
			// Raw screen coordinates between consecutive moves, so the delta is not affected by
			// the list's own scrolling.
			final float deltaY = ev.getRawY() - lastRawY;
			lastRawY = ev.getRawY();
			// The header moves only at the top of the list, either when pulling down or when it is
			// already showing. For example, a 90 px drag adds 50 px of header.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				moveHeader(deltaY / 1.8f);
				notifyScrollTarget();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0) && totalItemCount > 10 ) {
				// last item, already pulled up or want to pull up.
				moveFooter(-deltaY / 1.8f);
			}
			break;
		default:
			// This branch covers ACTION_UP, ACTION_CANCEL and every other action.
			lastRawY = -1; 
			// when finger leave the screen.
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled
						&& headerView.getVisiableHeight() > refreshThreshold) {
					refreshing = true;
					headerView.setState(2);//当前状态设定成正在刷新状态
					if (xListViewListener != null) {
						Log.e("调用了1111","-------");
						xListViewListener.onRefresh();
						Log.e("调用了222","-------");
					}
				}
				// Runs even when no refresh started, either snapping the header back to the
				// threshold height or collapsing it.
				resetHeader();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				if (pullLoadEnabled
						&& footerView.getBottomMargin() > 50) { 
					startLoadMore();
				}
				resetFooter();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 上拉
	 * @param delta
	 */
	private void moveFooter(float delta) {
		// The margin grows with an upward drag. Past 50 the footer is put in state 1, otherwise
		// state 0; startLoadMore sets state 2.
		int height = footerView.getBottomMargin() + (int) delta;
		
		if (pullLoadEnabled && !pullLoading) {
			if (height > 50) {
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}
		footerView.setBottomMargin(height);
		
		
	}

	/**
	 * startload more data,set the state(header and footer view)
	 */
	final void startLoadMore() {
		pullLoading = true;
		// Sets the footer to state 2 before notifying the listener, so the listener sees the
		// footer already in its loading state.
		footerView.setState(2);
		if (xListViewListener != null) {
			xListViewListener.onLoadMore();
		}
	}

	private void resetFooter() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollTarget = SCROLLBACK_FOOTER;
			// Animates the margin from its current value down to 0 over SCROLL_DURATION ms.
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}


	private void moveHeader(float delta) {
		headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
		if (pullRefreshEnabled && !refreshing) {
			if (headerView.getVisiableHeight() > refreshThreshold) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		}
		// Keeps the list pinned to its first row while the header grows.
		setSelection(0);
	}
 
	/**
	 * Only listeners that implement ScrollNotifier receive these calls.
	 */
	private void notifyScrollTarget() {
		if (scrollListener instanceof ScrollNotifier) {
			((ScrollNotifier) scrollListener).onScrolling(this);
		}
	}

	private void resetHeader() {
		int height = headerView.getVisiableHeight();
		if (height == 0) { // not visible.
			return;
		}

		// While refreshing, a header already at or below the threshold is left alone.
		if (refreshing && height <= refreshThreshold) {
			return;
		}
		int finalHeight = 0;
		// For example, when refreshing with height 150 and threshold 100, it scrolls by −50 and
		// stops at 100; when not refreshing, it scrolls all the way to 0.
		if (refreshing && height > refreshThreshold) {
			// scroll back to keep the height when refreshing.
			finalHeight = refreshThreshold;
		}
		scrollTarget = SCROLLBACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	/**
	 * 实现OnScrollListener类的方法
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}	
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored before forwarding; onTouchEvent relies on this value.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	   public void setOnScrollListener(AbsListView.OnScrollListener l) {
	       // Stores the listener instead of registering it, so this view stays the one real
	       // listener and forwards each event.
	       scrollListener = l;
	   }

	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	

	float downX = 0;
	float moveX = 0;
	float downY = 0;
	float moveY = 0;
	public void setHideM(HideListener hideListener) {
		this.hideListener = hideListener;
	}

}
