/*
 * Stores the application context rather than the caller's, so an activity passed in is not held by
 * the static field; the app type is stored beside it.
 */
package com.evdanix.vip;

import android.content.Context;

/**
 * Start-up of the VIP module: the context and app type under which it asks for the user's VIP skus.
 */
public class VipSkuListTokenSecond {

    private static Context context;
    private static int appType;

    public static void init(Context ctx, int type) {
        context = ctx.getApplicationContext();
        appType = type;
    }
}
