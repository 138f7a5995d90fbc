/*
 * Temporary stand-in for the project's own screen PthVipActivity (the real one,
 * src/main/java/com/evdanix/app/pthcore/activity/vip/ui/PthVipActivity.java, stays in build-excludes.txt under
 * "Mandarin module: VIP, payment and web pages"): it only gives the home page's shortcut the class its intent names.
 * Delete this file when the real screen joins the build (javac then reports the class twice).
 */
package com.evdanix.app.pthcore.activity.vip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PthVipActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PthVipActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
