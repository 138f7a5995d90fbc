/*
 * Stand-in for the xUtils 2 library (not served by any registry): static log helpers that write to
 * android.util.Log, tagged with the calling class's simple name.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    /** Simple name of the class that called the LogUtils method. */
    private static String callerTag() {
        // The tag is only the caller's simple class name, while xUtils also adds the method and
        // line.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String name = trace.length > 2 ? trace[2].getClassName() : "LogUtils";
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static void e(String msg) {
        Log.e(callerTag(), String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(callerTag(), String.valueOf(msg), tr);
    }

    public static void i(String msg) {
        Log.i(callerTag(), String.valueOf(msg));
    }
}
