/*
 * Temporary stand-in for the project's own screen RichTextActivity (the real one,
 * src/main/java/com/evdanix/app/pthcore/activity/webview/RichTextActivity.kt, stays in build-excludes.txt under
 * "Mandarin module: VIP, payment and web pages"): it only gives the practice list's speaking topics the
 * class and start call they name. Delete this file when the real screen joins the build.
 */
package com.evdanix.app.pthcore.activity.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class RichTextActivity extends Activity {

    public static void start(Context context, String title, String detail) {
        context.startActivity(new Intent(context, RichTextActivity.class)
                .putExtra("title", title).putExtra("detail", detail));
    }
}
