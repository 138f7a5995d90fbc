/*
 * setViewPager attaches PageListener to the pager and builds the tabs through
 * notifyDataSetChanged. While the user pages, PageListener stores the position and offset, scrolls
 * the strip and redraws, and onDraw paints the underline and indicator from those values.
 * selectedPosition drives only the text colours, which updateTabStyles sets.
 */
package com.evdanix.online_qbank.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The question bank's tab strip: one tab per page of a {@link ViewPager}, titled by the
 * adapter's page titles. Tapping a tab shows its page; a thin underline runs along the bottom and
 * an indicator bar under the current tab follows the pager's scrolling. The selected tab's text
 * takes the indicator colour. Sizes given to the setters are in pixels.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PageListener pageListener = new PageListener();

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private int selectedPosition;
    private int currentPosition;
    private float currentOffset;

    private boolean shouldExpand;
    private int tabPadding;
    private int underlineHeight;
    private int indicatorHeight;
    private int indicatorColor = 0xFF2EAF6E;
    private int underlineColor = 0xFFE0E0E0;
    private int textColor = 0xFF666666;
    private int textSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the row to the strip's width when the tabs are narrower, which
        // the equal weights of setShouldExpand need.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A scroll view, being a ViewGroup, skips onDraw by default; without this line the
        // underline and indicator are never drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this gives 24 px of padding, a 2 px underline and a 4 px indicator; at 0.75
        // the max keeps the underline at 1 px.
        tabPadding = (int) (12 * density);
        underlineHeight = (int) Math.max(1, density);
        indicatorHeight = (int) (2 * density);
        // 14 sp in pixels, so 42 px at a scale of 3; updateTabStyles applies it as pixels.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
    }

    /** Shares the width among the tabs (true) instead of giving each its text's width. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Rebuilds the tabs, because each tab's width rule is fixed in its layout params when the
        // tab is made.
        notifyDataSetChanged();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
        updateTabStyles();
    }

    public void setUnderlineHeight(int heightPx) {
        this.underlineHeight = heightPx;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        updateTabStyles();
        invalidate();
    }

    public void setIndicatorHeight(int heightPx) {
        this.indicatorHeight = heightPx;
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    /** Makes one tab per page of the pager (whose adapter must be set) and follows its paging. */
    public void setViewPager(ViewPager pager) {
        // Stops the old pager from moving this strip once a new one is attached.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Starts the text colours and the indicator on the page already shown.
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        currentOffset = 0f;
        notifyDataSetChanged();
    }

    /** Also tells this listener of the pager's page changes. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Cleared first, so calling this again gives one set of tabs, not two; with no pager or
        // adapter the strip stays empty.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Paging goes through the pager, whose onPageSelected then recolours the tabs
                    // via PageListener.
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the width equally: 4 tabs in 1080 px are 270 px each.
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        updateTabStyles();
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Every child is a TextView made in notifyDataSetChanged.
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // Uses PX because textSize is already in pixels; the plain setTextSize would read it
            // as sp and scale it again.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? indicatorColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        // Spans the whole row, not just the visible part, so it scrolls with the tabs.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        // min keeps currentPosition inside the tabs when a rebuild has left fewer tabs than
        // before.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        // Between two tabs the edges blend: current 0..200, next 200..360 and offset 0.5 give
        // 100..280. The last tab has no next tab, hence the bound.
        if (currentOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    /** Keeps the tab at position (plus the scrolled part of its width) in the middle of the strip. */
    private void scrollToChild(int position, float offset) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // A tab at left 600 and 200 wide, in a 1000 px strip with offset 0.5, gives 600 + 100 −
        // 400 = 300.
        int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        // max stops the first tabs from asking for a negative scroll; HorizontalScrollView itself
        // keeps the right end in range.
        scrollTo(Math.max(0, x), 0);
    }

    /** Follows the pager: the indicator while scrolling, the tab colours on selection. */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the two visible, and the offset is how far the next
            // page has come in, from 0 to 1.
            currentPosition = position;
            currentOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
            if (delegate != null) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the colours change here; the indicator follows onPageScrolled.
            selectedPosition = position;
            updateTabStyles();
            if (delegate != null) {
                delegate.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                // Once paging stops, the indicator snaps to the shown page with no offset left
                // over.
                currentPosition = pager.getCurrentItem();
                currentOffset = 0f;
                invalidate();
            }
            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }
        }
    }
}
