/*
 * The values live in static fields, so init must run before startConsult, or the site key sent
 * will be null.
 */
package com.evdanix.xn;

import android.content.Context;
import android.os.Bundle;

/**
 * Customer-consultation chat: init keeps the context and the consultation site key;
 * startConsult opens the consult chat ({@link XnLauncher}) for that key, in the group "报班咨询",
 * after setConsultType has told which kind of consult it is (0 course sign-up, 1 public classes
 * and coupons of the live room).
 */
public class ConsultManager {

    private static Context context;
    private static String siteKey;
    private static int consultType;

    public static void init(Context ctx, String key) {
        context = ctx.getApplicationContext();
        siteKey = key;
    }

    public static void setConsultType(int type) {
        consultType = type;
    }

    public static void startConsult(Context ctx) {
        // Each call builds a new reception bundle, replaces XnLauncher's shared one with it, picks
        // mode 0 and opens the chat from the caller's context.
        Bundle reception = new Bundle();
        reception.putString("xnId", siteKey);
        reception.putString("groupName", "报班咨询");
        XnLauncher.setReceptionBundle(reception);
        XnLauncher.setMode(0);
        XnLauncher.startChat(ctx);
    }
}
