package com.evdanix.app.pthcore.activity.areaNew.callback;

import android.content.Context;

import pay.clientZfb.PayConfig;

/**
 * Click and event callbacks fired from the area pages. CallbackProxy needs implementations to
 * declare this interface directly.
 */
public interface AreaClickCallback {
    /**
     * AreaClickImpl only logs key.
     */
    void onInitCallback(int key);


    /**
     * @param context           上下文
     * @param productCode       平台
     * @param flag              标识
     * @param productId         商品ID
     * @param skuId             商品subtype
     * @param url               兼容老代码的路径
     * @param aPayInfo          分域参数
     */
    void onPayCallback(Context context, int productCode, int flag, int productId, int skuId, String url, PayConfig.PayInfo aPayInfo);

    /**
     * AreaClickImpl passes only i1 on to SkuWelfareConfig.watchLive.
     */
    void onLiveCallback(int i, int i1);

    /**
     * @param context 上下文
     * 直播回调，只处理分区直播
     * */
    void onLiveOnlyInArea(Context context);

    /**
     * @param context 上下文
     * 回放直播回调，只处理分区直播回放
     * */
    void onReplayOnlyInArea(Context context);


    /**
     * AreaClickImpl names this parameter sku and builds its event names from it, together with
     * fromActivity and fromPage.
     */
    void onXiaonengRegister(Context context,
                            int skuId,
                            String fromActivity, //来源页面
                            String fromPage//点击来源
                            );
}
