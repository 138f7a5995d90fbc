/*
 * Stand-in for the status-bar helper of an unidentified library (no registry serves it), which the
 * Mandarin screens call under this name (the home screen calls the same helper as com.f.a.b_2): the
 * colour calls lay the screen out under a status bar tinted black at the given alpha (0 = fully
 * transparent), the light-mode calls give it dark icons; solid mode gives it a white background
 * with dark icons.
 */
package com.statusbar.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

import com.f.a.b_2;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int alpha) {
        b_2.a(activity, alpha);
    }

    public static void setColor(Activity activity, int alpha) {
        b_2.a(activity, alpha);
    }

    public static void setTranslucent(Activity activity, int alpha) {
        b_2.a(activity, alpha);
    }

    public static void setLightStatusBar(Activity activity) {
        b_2.b(activity);
    }

    public static void setLightMode(Activity activity) {
        b_2.b(activity);
    }

    public static void setTransparent(Activity activity) {
        b_2.a(activity, 0);
    }

    public static void setTransparentMode(Activity activity) {
        b_2.a(activity, 0);
        b_2.c(activity);
    }

    public static void setSolidMode(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        b_2.a(activity, 0);
        activity.getWindow().setStatusBarColor(Color.WHITE);
        b_2.b(activity);
    }
}
