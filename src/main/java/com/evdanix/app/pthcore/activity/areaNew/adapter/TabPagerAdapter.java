/*
 * Serves a pager's pages and tab titles from two lists held by reference, with the page count
 * taken from the fragment list alone.
 */
package com.evdanix.app.pthcore.activity.areaNew.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    protected TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles shares the fragment index, so it needs at least getCount() entries or get throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
