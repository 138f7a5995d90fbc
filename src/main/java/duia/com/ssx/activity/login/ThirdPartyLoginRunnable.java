/*
 * run looks up the share SDK platform named by host.thirdPartyPlatform, registers this object as
 * its listener and asks it for the user. Each of the three callbacks then posts one message to the
 * host's handler, which carries the outcome onto the main thread. Completion and error both post
 * MSG_THIRD_PARTY_UNAVAILABLE and cancel posts MSG_THIRD_PARTY_CANCELLED, so the result map is
 * never read.
 */
package duia.com.ssx.activity.login;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Body of LoginActivity.startLoadThread, the loading of a third-party (QQ, Sina) account: asks
 * the share SDK's platform for its signed-in user and tells the screen's handler the outcome. The
 * backend has no login for a third-party account, so even a loaded account cannot log in; no
 * platform serves the Xiaomi button.
 */
class ThirdPartyLoginRunnable implements Runnable, PlatformActionListener {

    private final LoginActivity host;

    ThirdPartyLoginRunnable(LoginActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Without a platform name the share SDK is not called at all.
        if (host.thirdPartyPlatform == null) {
            host.handler.sendEmptyMessage(LoginHandler.MSG_THIRD_PARTY_UNAVAILABLE);
            return;
        }
        Platform platform = ShareSDK.getPlatform(host, host.thirdPartyPlatform);
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // The loaded user data is dropped, and the screen is told the same as for an error.
        host.handler.sendEmptyMessage(LoginHandler.MSG_THIRD_PARTY_UNAVAILABLE);
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        host.handler.sendEmptyMessage(LoginHandler.MSG_THIRD_PARTY_UNAVAILABLE);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        host.handler.sendEmptyMessage(LoginHandler.MSG_THIRD_PARTY_CANCELLED);
    }
}
