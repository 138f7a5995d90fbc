/*
 * Feeds a ViewPager from a list of fragments that can be swapped as a whole. setFragments removes
 * the old fragments from the FragmentManager before installing the new list. getItemPosition
 * returns POSITION_NONE, so on notifyDataSetChanged the pager drops every page and asks getItem
 * for pages from the new list.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private FragmentManager fm;

    /**
     * Leaves the list null, so getCount and getItem need setFragments to be called first.
     */
    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.fm = fm;
    }

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.fm = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        // executePendingTransactions completes the removal at once, before the pager asks for
        // pages again; a null old list skips this step.
        if (this.fragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
