/*
 * Stand-in for the ShareSDK social-share SDK (vendor repository, not served). Start and stop only:
 * the application context is kept between them.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static Context context;

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void stopSDK(Context ctx) {
        context = null;
    }
}
