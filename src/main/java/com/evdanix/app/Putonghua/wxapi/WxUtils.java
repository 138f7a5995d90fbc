/*
 * Opens a page of a WeChat mini program. Each call builds a new API object with the app id from
 * PayCreater and sends a launch request for the released version.
 */
package com.evdanix.app.Putonghua.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.clientZfb.paypost.creater.PayCreater;

/**
 * WeChat helpers: opens a WeChat mini program (by its original id) at a page, through the app's
 * WeChat id.
 */
public class WxUtils {

    public static boolean openMiniProgram(Context context, String miniProgramId, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, PayCreater.getInstance().APPID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // The result says whether the request was handed to WeChat, not whether the page opened.
        return api.sendReq(req);
    }
}
