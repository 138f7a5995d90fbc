/*
 * Pages a list of card views that are already built into a ViewPager. setCardViews copies the
 * caller's list into its own and notifies the pager. instantiateItem attaches the view at a
 * position and returns it as the page key, destroyItem detaches it, and isViewFromObject matches
 * by identity. Detached views stay in the list, so a page that comes back into view reattaches the
 * same instance, state included.
 */
package com.evdanix.app.pthcore.activity.practise.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evdanix.app.pthcore.activity.practise.view.PractiseContentCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习内容卡片ViewPager适配器
 */
public class PractisePagerAdapter extends PagerAdapter {

    private List<PractiseContentCardView> cardViews = new ArrayList<>();

    public void setCardViews(List<PractiseContentCardView> cardViews) {
        this.cardViews.clear();
        this.cardViews.addAll(cardViews);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cardViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PractiseContentCardView contentCardView = cardViews.get(position);
        container.addView(contentCardView);
        return contentCardView;
    }

}
