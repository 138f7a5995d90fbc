/*
 * Push-tag callback that only writes the result to the log.
 */
package com.garvador.app.Tiiku.Duia.KJZ.application;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * Logs the outcome of a push-tag request.
 */
public class JPushTagCallback implements TagAliasCallback {

    private static final String TAG = "JPush";

    /** @param requester the application at start-up, or the side menu after a sku change */
    public JPushTagCallback(Object requester) {
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        // Code 0 means the tags were set. Any other code is logged as a warning with its number,
        // and nothing is retried.
        if (responseCode == 0) {
            Log.i(TAG, "tags set: " + tags);
        } else {
            Log.w(TAG, "setting tags failed, code " + responseCode);
        }
    }
}
