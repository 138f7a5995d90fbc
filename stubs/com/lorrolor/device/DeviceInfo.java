/*
 * Stand-in for the customer-service chat SDK's device and site ids (not served by any registry).
 * The site id comes from the host app's site configuration (AppConfig.readConfig); the pc id is a
 * random id made on first use and kept for the install, and the device id is that same id (the
 * device's Android id plays no part).
 */
package com.lorrolor.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrolor.utils.AppConfig;
import com.lorrolor.utils.Logger;

import java.io.IOException;
import java.util.UUID;

public class DeviceInfo {

    private static final String PREFS = "lorrolor_device";

    /** The id this install is known by: the pc id, as a visitor's sessions are kept under it. */
    public static String getDeviceId(Context context) {
        return getPcId(context);
    }

    /** The id this install is known by at the service. */
    public static synchronized String getPcId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("pcid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("pcid", id).apply();
        }
        return id;
    }

    /** The host app's site at the service: "siteid[...]" of the site configuration, or "". */
    public static String getSiteId(Context context) {
        try {
            String config = AppConfig.readConfig(context);
            int start = config.indexOf("siteid[");
            int end = start < 0 ? -1 : config.indexOf(']', start);
            return end < 0 ? "" : config.substring(start + "siteid[".length(), end);
        } catch (IOException e) {
            Logger.log("DeviceInfo", "no site configuration: " + e);
            return "";
        }
    }

    /** The key the app connects with: its site id. */
    public static String getAppKey(Context context) {
        return getSiteId(context);
    }
}
