/*
 * Pager adapter over a fixed list of prebuilt page views. Each page's view is added to the pager
 * on creation and removed on destruction, and the view itself is the page key.
 */
package com.lorrolor.adapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> pageViews;
    
    public ViewPagerAdapter(List<View> mList) {
        super();
        // The list is kept by reference, so getCount follows later changes the caller makes to it.
        this.pageViews = mList;
    }

    @Override
    public int getCount() {
    	return pageViews.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
    	((ViewPager) container).addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
    
    @Override
    public int getItemPosition(Object object) {
        // Keeps the base behaviour, which reports existing pages as unchanged, so
        // notifyDataSetChanged does not rebuild pages that are already shown.
        return super.getItemPosition(object);
    }
}
