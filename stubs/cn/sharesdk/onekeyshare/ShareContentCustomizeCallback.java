/*
 * Stand-in for ShareSDK's one-key-share UI (vendor repository, not served): lets the app change
 * the content for one platform just before it is shared.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
