/*
 * Multiplies a dp value by the screen density from the context's resources and rounds to whole
 * pixels.
 */
package com.example.duia.olqbank.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the question bank's screens.
 */
public class DensityUtils {

    /** dpValue dp in pixels on this device's screen, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for positive values: 3 dp at density 1.5
        // is 4.5, plus 0.5 gives 5.0, so 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
