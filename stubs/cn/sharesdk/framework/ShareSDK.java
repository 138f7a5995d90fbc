/*
 * Stand-in for the ShareSDK social-share SDK (vendor repository, not served). Start and stop: the
 * application context is kept between them; and the platforms (by name) for a third-party sign-in.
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

    public static Platform getPlatform(Context ctx, String name) {
        return new Platform(name);
    }
}
