/*
 * Asks Android's ConnectivityManager for the active network. The answer is false when the service
 * or an active network is missing, and also when a network exists but is not connected yet.
 */
package com.evdanix.xn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the consult chat's pages.
 */
public class XnNetUtils {

    /** Whether the device has a connected network now. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
