/*
 * A horizontally scrolling row of text tabs kept in step with a ViewPager. setViewPager registers
 * a page listener and builds the tabs. notifyDataSetChanged rebuilds them from the adapter's count
 * and titles, and select restyles every tab so the current page's tab stands out. A tap on a tab
 * sets the pager's current item, which fires the listener, which in turn restyles the tabs.
 */
package com.evdanix.app.pthcore.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A strip of tabs, one per page of its pager, titled with the pages' titles: a tap opens the page,
 * and the shown page's tab is bold and dark.
 */
public class SinSlidingTabLayout extends HorizontalScrollView {

    /**
     * Holds one TextView per page, in page order; select and the click handlers rely on child i
     * being page i.
     */
    private final LinearLayout tabs;
    private ViewPager viewPager;

    public SinSlidingTabLayout(Context context) {
        this(context, null);
    }

    public SinSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Call this after the adapter's pages change. It reads viewPager, so setViewPager must have
     * run first; a pager with no adapter yields no tabs.
     */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 12 dp of side padding converted to pixels, for example 36 px at density 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null page title gives an empty tab rather than a failure.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // New tabs start unstyled, so the current page is applied right after rebuilding; a
        // current item past the last tab leaves every tab grey.
        select(viewPager.getCurrentItem());
    }

    /**
     * Every tab is restyled on each call, so the previously selected one needs no separate
     * tracking.
     */
    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == position ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
