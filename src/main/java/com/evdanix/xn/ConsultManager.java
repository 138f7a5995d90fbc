package com.evdanix.xn;

import android.content.Context;

/**
 * Customer-consultation chat: init keeps the context and the consultation site key.
 */
public class ConsultManager {

    private static Context context;
    private static String siteKey;

    public static void init(Context ctx, String key) {
        context = ctx.getApplicationContext();
        siteKey = key;
    }
}
