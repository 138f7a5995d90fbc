package com.garvador.app.Tiiku.Duia.KJZ.application;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * Logs the outcome of the push-tag request made at start-up.
 */
public class JPushTagCallback implements TagAliasCallback {

    private static final String TAG = "JPush";

    public JPushTagCallback(SSXApplication application) {
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        if (responseCode == 0) {
            Log.i(TAG, "tags set: " + tags);
        } else {
            Log.w(TAG, "setting tags failed, code " + responseCode);
        }
    }
}
