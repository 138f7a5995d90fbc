/*
 * Stores the application context rather than the caller's, in a static field. getContext returns
 * null until setContext has run.
 */
package com.evdanix.zhibo.utils;

import android.content.Context;

/**
 * The application context of the live module, set when the module is started.
 */
public class AppContextProvider {

    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
