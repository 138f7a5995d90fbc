/*
 * Stand-in for the NetworkBench (Tingyun) APM agent's click tracing (vendor SDK, not served by any
 * registry). Its build plugin wraps each onClick in these two calls; the stand-in logs the click
 * and how long its handling took.
 */
package com.networkbench.agent.impl.instrumentation;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class NBSEventTraceEngine {

    private static final String TAG = "NBSEventTrace";
    private static String current;
    private static long start;

    public static void onClickEventEnter(View view, Object host) {
        current = (host == null ? "?" : host.getClass().getSimpleName()) + " view "
                + (view == null ? "?" : Integer.toHexString(view.getId()));
        start = SystemClock.uptimeMillis();
    }

    public static void onClickEventExit() {
        if (current != null) {
            Log.d(TAG, "click " + current + " " + (SystemClock.uptimeMillis() - start) + " ms");
            current = null;
        }
    }
}
