/*
 * Supplies a ViewPager with a fixed number of emoji pages, each a FaceFragment built from its page
 * index and the one shared handler that receives tapped emoji.
 */
package com.evdanix.kj.kjb.adapter;

import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evdanix.kj.kjb.fragment.FaceFragment;

/**
 * The pages of the emoji panel: 5 pages of FaceFragment (emoji 1..103, 24 a page). A tapped
 * emoji goes to the handler (see FaceItemClickListener).
 */
public class MyFacePagerAdapter extends FragmentPagerAdapter {

    /** Pages of 24 emoji holding emoji_001..emoji_103. */
    public static final int PAGE_COUNT = 5;

    private final Handler handler;

    public MyFacePagerAdapter(FragmentManager fm, Handler handler) {
        // With this behavior only the page on screen is resumed; the pages beside it stay merely
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.handler = handler;
    }

    @Override
    public Fragment getItem(int position) {
        // Every page gets the same handler, so all taps reach one receiver whatever the page.
        return FaceFragment.newFaceFragmetInstance(handler, position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
