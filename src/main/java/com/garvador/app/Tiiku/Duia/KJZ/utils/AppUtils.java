/*
 * Provides thin static helpers: network checks and dp-to-pixel conversion go to the shared ssx
 * utilities, and share builds a ShareSDK one-key share. share uses the same title for both title
 * and text, and the same link for both titleUrl and url. It then either lets the user pick a
 * platform or, when one is named, goes straight to that platform.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

import duia.com.ssx.utils.DensityUtil;
import duia.com.ssx.utils.NetworkUtils;

/** Network, size and share helpers of the later shell's screens. */
public class AppUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static int dip2px(Context context, float dip) {
        return DensityUtil.dipToPx(context, dip);
    }

    /**
     * Opens the one-key share of a web page.
     *
     * @param platform the platform to share to directly (a ShareSDK platform NAME), or null to
     *                 offer the list
     * @param silent   true to share without the edit page
     */
    public static void share(Context context, String platform, boolean silent, String title, String url) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(title);
        oks.setUrl(url);
        oks.setSilent(silent);
        // With a null platform nothing is set, and show offers the platform list.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.show(context);
    }
}
