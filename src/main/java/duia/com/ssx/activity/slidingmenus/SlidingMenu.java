package duia.com.ssx.activity.slidingmenus;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;

import duia.com.ssx.activity.main.HomeActivity;
import duia.com.ssx.Styleables;

/**
 * Slide menu
 *
 * Slide to left to display
 */
public class SlidingMenu extends HorizontalScrollView {

	private Context context;
	// Space left for the content when the menu is open
	private int menuOffset = 50;

	// Menu width; scroll position when the menu is closed
	private int maxScroll;

	private boolean measured, opened;

	private LinearLayout contentLayout;
	private ViewGroup menuView, contentView;
	private int screenWidth;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		// Read custom attributes
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.SlidingMenu, defStyle, 0);
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			// Offset attribute, defaults to 50dp converted to px
			case 0:
				// Index 0 of Styleables.SlidingMenu is the offset. If the attribute is absent,
				// this case never runs and the field keeps a raw 50 pixels, not 50dp.
				menuOffset = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.getResources().getDisplayMetrics()));
				break;

			default:
				break;
			}
		}
		a.recycle();

		// Get screen dimensions
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// The screen width is read once here, and onMeasure sizes both children from it.
		screenWidth = outMetrics.widthPixels;
	}

	/**
	 * Open menu
	 */
	public void open() {
		// The guard makes the state-change callback fire only when the state actually flips.
		if (!opened) {
			smoothScrollTo(0, 0);
			opened = true;
			dispatchStateChange(true);
		}
	}

	/**
	 * The host context must be HomeActivity. Any other host throws ClassCastException on the first
	 * open, close or touch release.
	 */
	public void dispatchStateChange(boolean open) {
		((HomeActivity) context).slidingMenu_state_change(open);
	}

	/**
	 * Close menu
	 */
	public void close() {
		if (opened) {
			smoothScrollTo(maxScroll, 0);
			opened = false;
			dispatchStateChange(false);
		}
	}

	/**
	 * Whether the menu is open
	 */
	public boolean isOpen() {
		return opened;
	}

	/**
	 * Toggle between the open and closed state
	 */
	public void toggle() {
		if (opened) {
			close();
		} else {
			open();
		}
	}

	/**
	 * Scroll to the closed position whenever the layout changes.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Scrolling to maxScroll on every layout change leaves the menu hidden and the content
		// showing.
		if (changed)
			scrollTo(maxScroll, 0);

	}

	/**
	 * Initialization, set the width
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Widths are set only on the first measure. This expects one LinearLayout child holding
		// the menu at index 0 and the content at index 1. Example: screen 1080, offset 150 →
		// maxScroll 930, menu 930 wide, content 1080, closed at scrollX 930.
		if (!measured) {
			/** Get the child views of this component */
			contentLayout = (LinearLayout) getChildAt(0);
			menuView = (ViewGroup) contentLayout.getChildAt(0);
			contentView = (ViewGroup) contentLayout.getChildAt(1);

			/** Set the width */
			maxScroll = screenWidth - menuOffset;
			menuView.getLayoutParams().width = maxScroll;
			contentView.getLayoutParams().width = screenWidth;
			measured = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// percent is 0 when the menu is fully open and 1 when it is fully closed.
		float percent = 1f * l / maxScroll;

		ViewHelper.setTranslationX(menuView, maxScroll * percent);
	}

	/**
	 * On release, snap the menu open or closed depending on the scroll position
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			int scrollX = getScrollX();
			// The menu snaps at half its width: with maxScroll 930, a release at scrollX 465 or
			// more closes it. The callback fires even if the state did not change.
			if (scrollX >= maxScroll / 2) {
				smoothScrollTo(maxScroll, 0);
				opened = false;
				dispatchStateChange(false);
			} else {
				smoothScrollTo(0, 0);
				opened = true;
				dispatchStateChange(true);
			}
			// Returning true skips HorizontalScrollView's own handling of the release, so the
			// smooth scroll started here is the only one.
			return true;

		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
