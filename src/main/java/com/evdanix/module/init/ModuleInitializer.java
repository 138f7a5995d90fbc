/*
 * init keeps the application context, the environment number and the name in static fields, then
 * sets up ARouter and AppInitializer in that order. It must run once at start-up with a context
 * whose application context is an Application, as both casts require.
 */
package com.evdanix.module.init;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.app.pthcore.init.AppInitializer;
import com.evdanix.config.AppConfig;

/**
 * Common start-up of the study modules: the application context, the server environment
 * (3 release) and the app's display name. The Mandarin module starts here too, with the app's
 * type, its channel and the environment by name.
 */
public class ModuleInitializer {

    /** The app's distribution channel: it has no other (no channel in its manifest or build). */
    static final String CHANNEL = "official";

    private static Context context;
    private static int environment;
    private static String appName;

    public static void init(Context ctx, int env, String name) {
        // Keeping the application context instead of ctx keeps no activity alive in a static
        // field.
        context = ctx.getApplicationContext();
        environment = env;
        appName = name;
        // the router the Mandarin module's gift page and web bridge go through
        ARouter.init((Application) context);
        // The environment reaches the Mandarin module by name, e.g. 2 as "rdtest".
        AppInitializer.init(new AppInitializer.InitBuilder()
                .setApplication((Application) context)
                .setAppType(AppConfig.APP_TYPE)
                .setChannel(CHANNEL)
                .setEnvironment(environmentName(env))
                .setDebug(false)
                .build());
    }

    /** 1 test, 2 rdtest (pre-release), anything else release: the names the modules compare. */
    private static String environmentName(int env) {
        if (env == 1) {
            return "test";
        } else if (env == 2) {
            return "rdtest";
        }
        return "release";
    }
}
