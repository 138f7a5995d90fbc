/*
 * Stand-in for the LeCloud live-video SDK's proxy (vendor SDK, not served). The streaming proxy is
 * not rebuilt; init keeps the application context.
 */
package com.letv.proxy;

import android.content.Context;

public class LeCloudProxy {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
