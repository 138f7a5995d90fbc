package com.evdanix.ssxqbank.config;

import android.content.Context;

/**
 * Start-up settings of the question bank: the application context and the server environment
 * (1 test, 2 pre-release, 3 release).
 */
public class QbankConfig {

    private static Context context;
    private static int environment;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setEnvironment(int env) {
        environment = env;
    }
}
