/*
 * ViewPager listener for FaceRelativeLayout that keeps swipes inside the grid pages and keeps
 * currentPage and the dot row in step with them.
 */
package com.telralor;

import androidx.viewpager.widget.ViewPager;

/**
 * Paging of the panel's grids, which sit between a blank page at each end: the shown page sets
 * currentPage (pager position - 1) and the dots; a blank end page turns back to the nearest grid.
 */
class PluginPageChangeListener implements ViewPager.OnPageChangeListener {

	private final FaceRelativeLayout layout;

	PluginPageChangeListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPageSelected(int position) {
		int last = layout.viewPager.getAdapter().getCount() - 1;
		// With fewer than three pages there is no grid between two blank pages, so nothing is
		// done.
		if (last < 2) {
			return;
		}
		if (position == 0 || position == last) {
			// With 5 pages (last is 4), landing on 0 jumps to 1 and landing on 4 jumps to 3. That
			// jump fires onPageSelected again, which the code below then handles.
			layout.viewPager.setCurrentItem(position == 0 ? 1 : last - 1);
			return;
		}
		layout.currentPage = position - 1;
		layout.updateDots(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
