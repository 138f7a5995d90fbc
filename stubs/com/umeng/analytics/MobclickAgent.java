/*
 * Stand-in for the Umeng analytics SDK (not served by any registry): nothing is sent anywhere.
 * Page and event calls are only logged (android.util.Log, in debug mode); online parameters are
 * answered from the local cache, as the SDK does when it cannot reach its server.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    /** SharedPreferences file that holds the cached online parameters. */
    private static final String ONLINE_CONFIG_PREFS = "umeng_online_config";

    private static final String TAG = "MobclickAgent";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        log("page start " + page);
    }

    public static void onPageEnd(String page) {
        log("page end " + page);
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record(eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record(eventId, String.valueOf(attributes));
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> attributes,
            int value) {
        record(eventId, attributes + " value=" + value);
    }

    /** There is no server to ask; the parameters already cached stay as they are. */
    public static void updateOnlineConfig(Context context) {
        log("online config: no server, keeping the local cache");
    }

    /** Returns the cached online parameter, or "" when it is absent. */
    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(ONLINE_CONFIG_PREFS, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    private static void record(String eventId, String detail) {
        log("event " + (detail == null ? eventId : eventId + " " + detail));
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
