/*
 * Keeps one shared instance whose public netType is overwritten from the active network on every
 * getInstance call, so callers read a current value right after getInstance.
 */
package com.evdanix.tool_core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.ApplicationsHelper;

/** The kind of network the device is on, read again at each getInstance(). */
public class NetworkWatcher {

    public enum NetType {
        NONE, MOBILE, WIFI
    }

    private static final NetworkWatcher INSTANCE = new NetworkWatcher();

    public NetType netType = NetType.NONE;

    public static NetworkWatcher getInstance() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationsHelper.context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network not yet connected all count as
        // NONE.
        if (info == null || !info.isConnected()) {
            INSTANCE.netType = NetType.NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            INSTANCE.netType = NetType.WIFI;
        } else {
            // Any connected network that is not Wi-Fi, such as cellular or Ethernet, counts as
            // MOBILE.
            INSTANCE.netType = NetType.MOBILE;
        }
        return INSTANCE;
    }
}
