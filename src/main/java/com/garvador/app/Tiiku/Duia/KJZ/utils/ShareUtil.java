/*
 * Builds ShareSDK one-key shares. share passes every field straight through, while shareDefault
 * fills only the title and text from the app's string resources and leaves links and pictures
 * unset. Both end in OnekeyShare.show, which opens the share flow on the given context.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;

import com.evdanix.jsssx.R;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** The one-key shares the modules ask the app for (forum pages, the video player). */
public class ShareUtil {

    /** Shares a page with every field ShareSDK takes. */
    public static void share(Context context, String title, String titleUrl, String text,
                             String imageUrl, String imagePath, String url, String comment,
                             String site, String siteUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(titleUrl);
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setImagePath(imagePath);
        oks.setUrl(url);
        oks.setComment(comment);
        oks.setSite(site);
        oks.setSiteUrl(siteUrl);
        oks.show(context);
    }

    /**
     * Shares the app itself (its name and the share text).
     *
     * @param platform the platform to share to directly, or null to offer the list
     */
    public static void shareDefault(Context context, String platform, boolean silent) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(context.getString(R.string.app_name));
        oks.setText(context.getString(R.string.sharedes));
        // silent true shares without the edit page, as AppUtils.share does. With a null platform
        // the list is offered.
        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.show(context);
    }
}
