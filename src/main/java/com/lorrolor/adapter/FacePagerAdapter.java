/*
 * Pager adapter that serves a caller-supplied list of ready-made views, one per page. It attaches
 * a page's view to the pager when the page is created and detaches it when the page is destroyed.
 */
package com.lorrolor.adapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FacePagerAdapter extends PagerAdapter {

    /**
     * The constructor replaces this initial list with the caller's list by reference.
     */
    List<View> mData=new ArrayList<View>();


    public FacePagerAdapter(List<View> data){
        mData=data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page's key is the view itself, so an identity check matches a view to its page.
        return arg0==arg1;
    }
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(mData.get(position));
        return mData.get(position);
    }
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(mData.get(position));
    }
}
