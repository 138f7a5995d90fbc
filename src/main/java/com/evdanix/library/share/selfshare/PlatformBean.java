/*
 * An immutable value for one share target: label, icon resource, ShareSDK platform name and a
 * text.
 */
package com.evdanix.library.share.selfshare;

/**
 * A share target offered in the app's own share panel: its label, icon and ShareSDK platform name.
 */
public class PlatformBean {

    private final String title;
    private final int icon;
    private final String platformName;
    private final String shareText;

    /**
     * All four values are fixed at construction, and the class has no setters.
     */
    public PlatformBean(String title, int icon, String platformName, String shareText) {
        this.title = title;
        this.icon = icon;
        this.platformName = platformName;
        this.shareText = shareText;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getShareText() {
        return shareText;
    }
}
