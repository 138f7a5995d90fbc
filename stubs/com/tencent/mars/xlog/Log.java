/*
 * Stand-in for Tencent Mars xlog's Log (not served by any registry): the same static calls,
 * written to Android's log.
 */
package com.tencent.mars.xlog;

/**
 * The library's Log also has v, w, f and printf-style overloads.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
