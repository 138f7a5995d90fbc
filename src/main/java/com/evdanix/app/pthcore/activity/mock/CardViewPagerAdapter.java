/*
 * Feeds a fixed list of CardFragments to a ViewPager, one page per fragment.
 */
package com.evdanix.app.pthcore.activity.mock;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CardViewPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private List<CardFragment> fragments;

    public CardViewPagerAdapter(FragmentManager fm, List<CardFragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    /**
     * Returns null when the list is null or empty; getCount is then 0, so no page is requested.
     */
    @Override public Fragment getItem(int position) {
        if (fragments != null && fragments.size() != 0) {
            return fragments.get(position);
        }
        return null;
    }

    /**
     * Every page gets the same fixed title.
     */
    @Nullable @Override public CharSequence getPageTitle(int position) {
        return "title";
    }

    @Override public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
