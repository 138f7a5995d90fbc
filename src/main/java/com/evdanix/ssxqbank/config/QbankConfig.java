/*
 * Holds the question bank's settings in static fields for the whole process. Each setter
 * overwrites the earlier value, and nothing here checks that init ran first.
 */
package com.evdanix.ssxqbank.config;

import android.content.Context;

/**
 * Start-up settings of the question bank: the application context and the server environment
 * (1 test, 2 pre-release, 3 release), and the user (id and VIP flag) and sku it serves.
 */
public class QbankConfig {

    private static Context context;
    private static int environment;
    private static int userId;
    private static String vip;
    private static int skuId;
    private static String skuName;
    private static int subjectId;

    public static void init(Context ctx) {
        // Keeps the application context rather than the one passed, so a static field never holds
        // an Activity; a null ctx throws here.
        context = ctx.getApplicationContext();
    }

    public static void setEnvironment(int env) {
        environment = env;
    }

    /** @param isVip "true" or "false" */
    public static void setUserInfo(int id, String isVip) {
        userId = id;
        vip = isVip;
    }

    public static void setSkuInfo(int sku, String name, int subject) {
        skuId = sku;
        skuName = name;
        subjectId = subject;
    }
}
