/*
 * Shows a Toast with the text and a duration the caller picks, such as Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package com.evdanix.living_sdk.living;

import android.content.Context;
import android.widget.Toast;

/**
 * The live room's toasts.
 */
public class LivingToast {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
