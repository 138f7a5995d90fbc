/*
 * Builds one OnekeyShare per call and shows it. The shorter overload passes a null url, so the
 * shared item has no link, and a null platform leaves the choice of platform to the user.
 */
package duia.com.ssx.utils;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Opens the one-key share of ShareSDK with a title (the player screen's share button), or a title
 * and a page address (the notice page's share button).
 */
public class ShareHelper {

    private ShareHelper() {
    }

    /**
     * @param platform the platform to share to directly (a ShareSDK platform NAME), or null to
     *                 offer the list
     * @param silent   true to share without the edit page
     * @param title    the title and text shared
     */
    public static void showShare(Context context, String platform, boolean silent, String title) {
        showShare(context, platform, silent, title, null);
    }

    /** As above, sharing the page at url (none when null). */
    public static void showShare(Context context, String platform, boolean silent, String title, String url) {
        OnekeyShare oks = new OnekeyShare();
        if (url != null) {
            // The link goes into both the title-link field and the content-link field of the
            // share.
            oks.setTitleUrl(url);
            oks.setUrl(url);
        }
        oks.setTitle(title);
        oks.setText(title);
        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.show(context);
    }
}
