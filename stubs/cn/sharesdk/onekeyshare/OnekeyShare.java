/*
 * Stand-in for ShareSDK's one-key-share UI (vendor repository, not served). It keeps the content
 * it is given; as no social network can be reached, show() only lets the customize callback adjust
 * the content for the chosen platform and then reports the share as cancelled.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {

    private final HashMap<String, Object> fields = new HashMap<String, Object>();
    private String platform;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setNotification(int iconId, String title) {
        fields.put("notificationIcon", iconId);
        fields.put("notificationTitle", title);
    }

    public void setTitle(String title) {
        fields.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        fields.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        fields.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        fields.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        fields.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        fields.put("url", url);
    }

    public void setComment(String comment) {
        fields.put("comment", comment);
    }

    public void setSite(String site) {
        fields.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        fields.put("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        fields.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        fields.put("venueDescription", venueDescription);
    }

    public void setLatitude(float latitude) {
        fields.put("latitude", latitude);
    }

    public void setLongitude(float longitude) {
        fields.put("longitude", longitude);
    }

    public void setSilent(boolean silent) {
        fields.put("silent", silent);
    }

    public void setShareFromQQAuthSupport(boolean support) {
        fields.put("shareFromQQAuthSupport", support);
    }

    /** Shares straight to this platform (a NAME constant) instead of offering a list. */
    public void setPlatform(String name) {
        platform = name;
    }

    public void setDialogMode() {
        fields.put("dialogMode", true);
    }

    public void setCallback(PlatformActionListener listener) {
        callback = listener;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    /**
     * Runs the customize callback for the chosen platform (when one was chosen with setPlatform),
     * then reports onCancel to the listener, with that platform or null.
     */
    public void show(Context context) {
        Platform target = platform == null ? null : new Platform(platform);
        if (customizeCallback != null && target != null) {
            // The callback gets a copy of the fields, so any change it makes is dropped; in the
            // library, such changes alter what is shared.
            customizeCallback.onShare(target,
                    new Platform.ShareParams(new HashMap<String, Object>(fields)));
        }
        if (callback != null) {
            // The library would show its share screen and report the real outcome later; here
            // onCancel is called at once, with action 0.
            callback.onCancel(target, 0);
        }
    }
}
