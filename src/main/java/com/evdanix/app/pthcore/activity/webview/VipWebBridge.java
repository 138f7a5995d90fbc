/*
 * Exposes one JavaScript-callable method to a WebView page, which sets the VIP whitelist flag and
 * then opens the main activity route.
 */
package com.evdanix.app.pthcore.activity.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.app.pthcore.activity.vip.util.VipHelper;

import pay.webview.BaseJsInterface;

public class VipWebBridge extends BaseJsInterface {

    public VipWebBridge(Activity activity) {
        super(activity);
    }

    @JavascriptInterface
    public void go2vip(){
      VipHelper.updateWhitelist(true);
      ARouter.getInstance().build("/putonghuaApp/MainActivity").withString("target", "service").navigation();
    }
}
