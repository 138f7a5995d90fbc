/*
 * Writes statistics to Android's log under the tag "TongJiTracker". Named events go through track,
 * page starts through trackPage and init, and page show and hide through the shared pageTracker.
 * Viewing time goes through the shared viewTimer, whose start and stop a page must pair.
 * detachPage ends a page's timing before it logs the detach, so the "viewed" line comes first.
 */
package com.evdanix.v2tongji;

import android.content.Context;
import android.util.Log;

/**
 * The app's page and event statistics (v2): each tracked event name, and each page a tracker is
 * started on, is written to the log.
 */
public class TongJiTracker {

    /**
     * Logs the context's class name, so an activity passed here is logged as a page.
     */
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

    /** Viewing time: a page starts its timer when it comes into view and stops it when it leaves. */
    public static final ViewTimer viewTimer = new ViewTimer();

    public static class ViewTimer {

        /**
         * Keys are held weakly, so a page that is dropped without stop does not stay in the map.
         */
        private final java.util.Map<Object, Long> startTimes = new java.util.WeakHashMap<>();

        public void start(Object page) {
            // A second start before stop replaces the first time, so only the latest span is
            // measured.
            startTimes.put(page, System.currentTimeMillis());
        }

        public void stop(Object page) {
            // remove makes each start report once, and a stop without a start logs nothing. A page
            // started at 1000 and stopped at 3500 logs "viewed X 2500 ms".
            Long start = startTimes.remove(page);
            if (start != null) {
                Log.i("TongJiTracker", "viewed " + page.getClass().getSimpleName() + " "
                        + (System.currentTimeMillis() - start) + " ms");
            }
        }
    }

    public void trackPage(Object page) {
        Log.i("TongJiTracker", "page " + page.getClass().getSimpleName());
    }

    public void detachPage(Object page) {
        viewTimer.stop(page);
        Log.i("TongJiTracker", "detach " + page.getClass().getSimpleName());
    }

    public void track(String eventName) {
        Log.i("TongJiTracker", eventName);
    }
}
