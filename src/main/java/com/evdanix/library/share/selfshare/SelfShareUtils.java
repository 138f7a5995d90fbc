/*
 * Shares the image path from a ShareContent through OnekeyShare. The share goes straight to a
 * platform only when exactly one is listed. The outcome goes to the content's SelfShareListener.
 */
package com.evdanix.library.share.selfshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;

/**
 * Shares an image file through ShareSDK: straight to the platform when one is offered, otherwise to
 * the one the user picks.
 */
public class SelfShareUtils {

    public static void share(Context context, final ShareContent content) {
        OnekeyShare share = new OnekeyShare();
        share.setImagePath(content.getImagePath());
        // With null, empty or several platforms, none is set and the user picks from the ShareSDK
        // panel. The list does not narrow the choice.
        if (content.getPlatforms() != null && content.getPlatforms().size() == 1) {
            share.setPlatform(content.getPlatforms().get(0).getPlatformName());
        }
        share.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // The listener is read from the content when the callback fires, so one set after
                // share() is still used.
                if (content.getListener() != null) {
                    content.getListener().onSuccess(platform, action, result);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                // An error and a cancel both end in onFailure, and the error itself is dropped.
                if (content.getListener() != null) {
                    content.getListener().onFailure();
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (content.getListener() != null) {
                    content.getListener().onFailure();
                }
            }
        });
        share.show(context);
    }
}
