/*
 * Stores the host app's settings for the module in one commit of the "kjb_lib" preferences, so the
 * module's screens can read them under these key names; a later call overwrites every key.
 */
package com.evdanix.duiba.kjb_lib.launcher;

import android.content.Context;

/**
 * Starts the exam and forum module: what the host app hands it is kept in the module's preferences
 * ("kjb_lib"), where the module reads it.
 */
public class ExamLauncher {

    public static void init(Context context, int sku, String userInfo, int appType, int userId,
                            String env, int mainColor, int titleTextColor, int pagerSelectedColor,
                            String text1, String text2, boolean flag) {
        // apply writes to disk in the background, but readers in this process see the new values
        // at once; a null string removes its key.
        context.getSharedPreferences("kjb_lib", Context.MODE_PRIVATE).edit()
                .putInt("sku", sku)
                .putString("userInfo", userInfo)
                .putInt("appType", appType)
                .putInt("userId", userId)
                .putString("env", env)
                .putInt("mainColor", mainColor)
                .putInt("titleTextColor", titleTextColor)
                .putInt("pagerSelectedColor", pagerSelectedColor)
                .putString("text1", text1)
                .putString("text2", text2)
                .putBoolean("flag", flag)
                .apply();
    }
}
