/*
 * Shows short toasts through the application context; call it on the main thread, because Toast
 * needs a Looper.
 */
package com.evdanix.tool_core.helper;

import android.widget.Toast;

/** Short toasts on the running app. */
public class ToastHelper {

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showToast(CharSequence message) {
        Toast.makeText(ApplicationsHelper.context(), message, Toast.LENGTH_SHORT).show();
    }
}
