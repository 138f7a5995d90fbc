/*
 * Saves the start values through PrefUtils and only then calls ZhiboHelper.refreshAll, so the
 * views reload from values that are already stored.
 */
package com.evdanix.zhibo.launcher;

import android.content.Context;

import com.evdanix.zhibo.config.ZhiboHelper;
import com.evdanix.zhibo.utils.AppContextProvider;
import com.evdanix.zhibo.utils.PrefUtils;

/**
 * Starts the live module: keeps the context and stores the sku, user and environment under the
 * keys that ZhiboHelper reads, with the broadcast action the live room reports to; the live views
 * shown then reload for those values.
 */
public class LivingLauncher {

    public static void init(Context context, int sku, int appType, int userId, String userName,
                            String env, String receiverAction) {
        // Must run first, because PrefUtils reaches its preferences file through this context and
        // has none before it is set.
        AppContextProvider.setContext(context);
        PrefUtils.putInt("skuId", sku);
        PrefUtils.putInt("appType", appType);
        PrefUtils.putInt("userId", userId);
        PrefUtils.putString("userName", userName);
        PrefUtils.putString("apiEnv", env);
        PrefUtils.putString("receiverAction", receiverAction);
        // Runs last, after all six values are written; apply makes them readable at once.
        ZhiboHelper.refreshAll();
    }
}
