package com.evdanix.v2tongji;

import android.content.Context;
import android.util.Log;

/**
 * The app's page and event statistics (v2): each tracked event name, and each page a tracker is
 * started on, is written to the log.
 */
public class TongJiTracker {

    public void init(Context context) {
        Log.i("TongJiTracker", "page " + context.getClass().getSimpleName());
    }

    /** Page statistics: the screens report when they show and hide. */
    public static final PageTracker pageTracker = new PageTracker();

    public static class PageTracker {

        public void onResume(Object page) {
            Log.i("TongJiTracker", "resume " + page.getClass().getSimpleName());
        }

        public void onPause(Object page) {
            Log.i("TongJiTracker", "pause " + page.getClass().getSimpleName());
        }
    }

    public void track(String eventName) {
        Log.i("TongJiTracker", eventName);
    }
}
