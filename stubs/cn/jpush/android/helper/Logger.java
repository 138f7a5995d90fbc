/*
 * Stand-in for the JPush push SDK's log helper (not served by any registry): writes to
 * android.util.Log.
 */
package cn.jpush.android.helper;

import android.util.Log;

public class Logger {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
