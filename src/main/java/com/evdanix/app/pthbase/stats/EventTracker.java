/*
 * Passes every call straight to the analytics agent, so the module reports through one place;
 * onResume and onPause go in pairs from a screen's own resume and pause.
 */
package com.evdanix.app.pthbase.stats;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The Mandarin module's usage events and page times, reported through the app's analytics SDK.
 */
public class EventTracker {

    /** The group of events counted across the module. */
    public static final String DEFAULT_GROUP = "pth";

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    /**
     * The group goes out as the event id and eventId as its label, the same call that onEvent
     * makes with a label.
     */
    public static void onGroupEvent(Context context, String group, String eventId) {
        MobclickAgent.onEvent(context, group, eventId);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
