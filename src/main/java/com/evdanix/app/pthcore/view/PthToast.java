/*
 * Shows a toast in one call, passing the context, text and duration straight to Toast.makeText.
 */
package com.evdanix.app.pthcore.view;

import android.content.Context;
import android.widget.Toast;

/**
 * The module's toast.
 */
public class PthToast {

    /** duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
