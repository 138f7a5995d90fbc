/*
 * Stand-in for the Umeng app-update SDK (not served by any registry). A check asks the app's own
 * backend (the replacement server's /app/latestVersion on api.learning.example, which the hosts
 * file points at this machine) for the app's latest release, compares its version code with the
 * installed one and reports to the listener set when the check began: 0 and the release when it
 * is newer, 1 when not, 3 when the server can't be reached. The SDK's own pop-up is not rebuilt;
 * the settings are kept as flags.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class UmengUpdateAgent {

    private static final String LATEST_URL = "http://api.learning.example/app/latestVersion?packageName=";

    private static UmengUpdateListener listener;
    private static boolean autoPopup = true;
    private static boolean onlyWifi = true;
    private static boolean checkConfig;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateOnlyWifi(boolean wifiOnly) {
        onlyWifi = wifiOnly;
    }

    public static void setUpdateCheckConfig(boolean check) {
        checkConfig = check;
    }

    public static void update(Context context) {
        check(context.getApplicationContext());
    }

    public static void forceUpdate(Context context) {
        check(context.getApplicationContext());
    }

    private static void check(final Context context) {
        final UmengUpdateListener asked = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("UmengUpdateAgent") {
            @Override
            public void run() {
                int status = 3;
                UpdateResponse response = null;
                try {
                    String pkg = context.getPackageName();
                    int installed = context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = new URL(LATEST_URL + URLEncoder.encode(pkg, "UTF-8")).openStream()) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    JSONObject latest = new JSONObject(out.toString("UTF-8")).getJSONObject("resInfo");
                    response = new UpdateResponse();
                    response.hasUpdate = latest.getInt("versionCode") > installed;
                    response.version = latest.getString("versionName");
                    status = response.hasUpdate ? 0 : 1;
                } catch (Exception e) {
                    response = null;
                }
                final int s = status;
                final UpdateResponse r = response;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (asked != null) {
                            asked.onUpdateReturned(s, r);
                        }
                    }
                });
            }
        }.start();
    }
}
