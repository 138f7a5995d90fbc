/*
 * A mutable holder for an image share: the image path, the offered platforms and the result
 * listener. The setters return this so calls can be chained.
 */
package com.evdanix.library.share.selfshare;

import java.util.List;

/**
 * What the app's own share panel shares: an image file, to one of the given platforms.
 */
public class ShareContent {

    /**
     * Every field stays null until set. Each getter then returns exactly what was set.
     */
    private String imagePath;
    private List<PlatformBean> platforms;
    private SelfShareListener listener;

    public ShareContent setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    /**
     * The list is kept as given, so changes to it later show up in the next share.
     */
    public ShareContent setPlatforms(List<PlatformBean> platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareContent setListener(SelfShareListener listener) {
        this.listener = listener;
        return this;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<PlatformBean> getPlatforms() {
        return platforms;
    }

    public SelfShareListener getListener() {
        return listener;
    }
}
