/*
 * Stand-in for the customer-chat SDK's initialiser (obfuscated class name kept as the callers use
 * it; not served by any registry). Starting the SDK keeps the application context and the site
 * string; the chat screens in com.lorrolor read their own settings.
 */
package com.lorrolor.b;

import android.content.Context;

public class i {

    private static Context context;
    private static String site = "";

    /** Starts the SDK for the given site string. */
    public static void a(Context ctx, String siteString) {
        context = ctx.getApplicationContext();
        site = siteString;
    }

    /** Starts the SDK with the site string given before (empty if none). */
    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
