/*
 * Collects device facts and input checks for the screens. Network state comes from the
 * ConnectivityManager's active network, screen width and device class from the resources, and the
 * version name from the package manager. The e-mail and special-character checks use two
 * precompiled patterns. Methods without a Context read SSXApplication.instance, so that field must
 * be set before they are called.
 */
package duia.com.ssx.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

import java.util.regex.Pattern;

/**
 * Network state, screen and version facts, and the input checks of the account screens.
 */
public class NetworkUtils {

    /**
     * Needs a local part of word characters, '.', '+' or '-', then '@' and a domain with at least
     * one dot, so a bare name@host fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Without the UNICODE_CHARACTER_CLASS flag, \w is only ASCII letters, digits and '_', so
     * spaces, punctuation and accented letters all count as special.
     */
    private static final Pattern SPECIAL = Pattern.compile("[^\\w\\u4e00-\\u9fa5]");

    /** 1 phone, 2 tablet. */
    public static final int DEVICE_PHONE = 1;
    public static final int DEVICE_TABLET = 2;

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Whether the active connection of the app is Wi-Fi. */
    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork(SSXApplication.instance);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static String getVersionName() {
        try {
            return SSXApplication.instance.getPackageManager()
                    .getPackageInfo(SSXApplication.instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getDeviceType() {
        Configuration config = SSXApplication.instance.getResources().getConfiguration();
        // A smallest screen width of 600dp is the usual Android tablet line, and this value does
        // not change with rotation.
        return config.smallestScreenWidthDp >= 600 ? DEVICE_TABLET : DEVICE_PHONE;
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** Anything but letters, digits, '_' and Chinese characters counts as special. */
    public static boolean hasSpecialChar(String text) {
        return text != null && SPECIAL.matcher(text).find();
    }
}
