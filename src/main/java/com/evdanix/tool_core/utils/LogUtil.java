/*
 * Passes messages straight to Android's log: log and d write at debug level, i and info at info
 * level, each under the caller's tag.
 */
package com.evdanix.tool_core.utils;

import android.util.Log;

/**
 * The modules' debug log, written to Android's log under the caller's tag.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
