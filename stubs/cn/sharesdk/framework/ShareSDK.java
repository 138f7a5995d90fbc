/*
 * Stand-in for the ShareSDK social-share SDK (vendor repository, not served). Only the start-up
 * call is here: it keeps the application context.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static Context context;

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
