/*
 * One eagerly created instance is shared by all callers. openCache stores the given info in that
 * instance, replacing any earlier info, before it starts CacheActivity, so the info is in place by
 * the time the screen is created.
 */
package com.evdanix.video.utils;

import android.app.Activity;
import android.content.Intent;

import com.evdanix.video.bean.UserVideoInfo;

import duia.com.ssx.activity.cache.CacheActivity;

/**
 * Entry of the video module's screens. openCache opens the app's offline cache (the cached and
 * downloading lessons) for the user described by the info, which the module keeps.
 */
public class VideoHelper {

    private static final VideoHelper INSTANCE = new VideoHelper();

    private UserVideoInfo userVideoInfo;

    public static VideoHelper getInstance() {
        return INSTANCE;
    }

    public void openCache(Activity activity, UserVideoInfo info) {
        userVideoInfo = info;
        activity.startActivity(new Intent(activity, CacheActivity.class));
    }
}
