/*
 * Temporary stand-in for the project's own screen VipServiceActivity (the real one,
 * src/main/java/com/evdanix/app/pthcore/activity/vip/ui/VipServiceActivity.kt, stays in build-excludes.txt under
 * "Mandarin module: VIP, payment and web pages"): it only gives the home page's shortcut the class its intent names.
 * Delete this file when the real screen joins the build (javac then reports the class twice).
 */
package com.evdanix.app.pthcore.activity.vip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class VipServiceActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VipServiceActivity.class));
    }
}
