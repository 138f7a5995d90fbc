package com.evdanix.v2tongji;

import android.util.Log;

/**
 * The app's page and event statistics (v2): each tracked event name is written to the log.
 */
public class TongJiTracker {

    public void track(String eventName) {
        Log.i("TongJiTracker", eventName);
    }
}
