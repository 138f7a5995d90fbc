/*
 * One shared instance over a private preference file. A read falls back to defValue when the key
 * is absent. A write uses apply, so it is saved in the background while later reads already see
 * it.
 */
package com.evdanix.settings;

import android.content.Context;

/** The user's settings ("settings" preferences), such as downloading over mobile data (NET_ALLOW). */
public class SettingsHelper {

    private static final SettingsHelper INSTANCE = new SettingsHelper();

    public static SettingsHelper getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
