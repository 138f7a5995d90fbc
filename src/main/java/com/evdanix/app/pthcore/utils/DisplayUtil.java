/*
 * Rescales one activity's display metrics from the app's screen width, so that 1 dp is 1/375 of
 * that width.
 */
package com.evdanix.app.pthcore.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: a screen laid out with apply() is 375 dp wide on every device, as the
 * module's layouts were drawn.
 */
public class DisplayUtil {

    private static final float DESIGN_WIDTH_DP = 375f;

    public static void apply(Activity activity) {
        // The app's metrics are only read; only the activity's metrics are written.
        DisplayMetrics app = activity.getApplication().getResources().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // E.g. 1080 px wide gives density 2.88 and densityDpi 460; the font-scale ratio is kept,
        // so app values of 3.0 and 3.3 give scaledDensity 3.168.
        float density = app.widthPixels / DESIGN_WIDTH_DP;
        float scaledDensity = density * (app.scaledDensity / app.density);
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (160 * density);
    }
}
