/*
 * A single shared instance that looks up each key afresh through Umeng's
 * MobclickAgent.getConfigParams; nothing is cached in this class.
 */
package com.evdanix.onlineconfig.core;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The modules' online configuration: each value is the app's online parameter of that key
 * ("" when the app has none).
 */
public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public String getValue(Context context, String key) {
        return MobclickAgent.getConfigParams(context, key);
    }
}
