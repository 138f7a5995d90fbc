/*
 * Stand-in for the customer-service chat SDK's log helper (not served by any registry).
 */
package com.lorrolor.utils;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {
        Log.d("lorrolor", tag + ": " + message);
    }
}
