/*
 * Callback for a share started by SelfShareUtils. It receives ShareSDK's result when the share
 * succeeds and no detail when it does not.
 */
package com.evdanix.library.share.selfshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * The outcome of a share from the app's own share panel.
 */
public interface SelfShareListener {

    void onSuccess(Platform platform, int action, HashMap<String, Object> result);

    void onFailure();
}
