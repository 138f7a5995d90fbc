package com.evdanix.module.init;

import android.content.Context;

/**
 * Common start-up of the study modules: the application context, the server environment
 * (3 release) and the app's display name.
 */
public class ModuleInitializer {

    private static Context context;
    private static int environment;
    private static String appName;

    public static void init(Context ctx, int env, String name) {
        context = ctx.getApplicationContext();
        environment = env;
        appName = name;
    }
}
