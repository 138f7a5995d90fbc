/*
 * Helpers the host app calls: opening a QQ conversation through its mqqwpa link, the screen size
 * in pixels, and hiding the keyboard.
 */
package com.evdanix.kj.kjb.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Helpers of the forum module used by the host app's screens.
 */
public class CommonUtils2 {

    /**
     * Opens a QQ conversation with the consultant number in pref QQ_NUMBER in the QQ client; a
     * toast says so when QQ is not installed.
     */
    public static void openQQChat(Activity activity) {
        // The pref is read on each call, so a changed number takes effect at once. An unset pref
        // falls back to the built-in default.
        String qq = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("QQ_NUMBER", "123456789");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + Uri.encode(qq) + "&version=1"));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "请先安装QQ客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Puts the soft keyboard away from the activity's focused view, if it shows. */
    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to use, so nothing happens.
        // AppUtils.hideSoftInput falls back to the decor view instead.
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
