/*
 * Fills a ShareSDK OnekeyShare with a title, text, link and image and shows it. One overload
 * reports the result through ShareCallback. The other passes a per-platform customizer and reports
 * nothing. The link serves both as the title link and as the page URL.
 */
package com.evdanix.library.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import java.util.HashMap;

/**
 * Shares a link page (title, text, link and image) through ShareSDK's one-key share, to the named
 * platform or, when none is named, to the one the user picks.
 */
public class ShareUtils {

    /**
     * Shares to the named platform or, when platform is null or empty, through the picker. A null
     * callback means the outcome is dropped.
     */
    public static void share(Context context, String title, String content, String link, String imageUrl,
                             String platform, final ShareCallback callback) {
        OnekeyShare share = new OnekeyShare();
        share.setTitle(title);
        share.setTitleUrl(link);
        share.setText(content);
        share.setImageUrl(imageUrl);
        share.setUrl(link);
        if (!TextUtils.isEmpty(platform)) {
            share.setPlatform(platform);
        }
        share.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> result) {
                if (callback != null) {
                    callback.onComplete(p, action, result);
                }
            }

            @Override
            public void onError(Platform p, int action, Throwable error) {
                // A failure reaches the callback as onCancel, so callers see the same result for a
                // failure and a cancel, and the Throwable is not passed on.
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onCancel(Platform p, int action) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        // show() starts the share. Results arrive later through the listener set above.
        share.show(context);
    }

    /**
     * Shares a link page to the platform the user picks; customizer may change what goes to each
     * platform.
     */
    public static void share(Context context, String title, String content, String link, String imageUrl,
                             ShareContentCustomizeCallback customizer) {
        // This overload sets no result listener, so the caller never learns how the share ended.
        OnekeyShare share = new OnekeyShare();
        share.setTitle(title);
        share.setTitleUrl(link);
        share.setText(content);
        share.setImageUrl(imageUrl);
        share.setUrl(link);
        share.setShareContentCustomizeCallback(customizer);
        share.show(context);
    }

    /** The outcome of a share: done, or not done (cancelled or failed). */
    public interface ShareCallback {
        void onComplete(Platform platform, int action, HashMap<String, Object> result);

        void onCancel();
    }
}
