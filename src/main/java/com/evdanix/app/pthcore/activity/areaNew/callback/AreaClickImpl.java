/*
 * Handles area click callbacks by logging each call, sending tracking events named after the
 * current area subject, and routing purchases to a goods detail page. The pay path records the
 * purchase with SkuWelfareConfig, picks a source-position tag from productCode and stores it on
 * the PayCreater singleton before opening the page, so the tag is in place when that page runs.
 * onLiveCallback hands its second argument to watchLive, and the in-area live and replay callbacks
 * only log and track.
 */
package com.evdanix.app.pthcore.activity.areaNew.callback;

import android.content.Context;
import android.util.Log;

import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.activity.areaNew.data.AreaSubject;
import com.evdanix.app.pthcore.consultation.SkuWelfareConfig;
import com.evdanix.app.pthcore.event.EventKeys;
import com.evdanix.app.pthcore.event.EventNames;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.XnMessageListener;
import com.evdanix.v2tongji.TongJiTracker;

import pay.clientZfb.PayConfig;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapJumpUtils;

public class AreaClickImpl implements AreaClickCallback {

    @Override
    public void onInitCallback(int key) {
        Log.i("AreaClickImpl","initCallback success--->"+key);
    }

    @Override
    public void onPayCallback(Context context, int productCode, int flag, int productId, int skuId, String url, PayConfig.PayInfo aPayInfo) {
        Log.i("AreaClickImpl","payCallback success!--->");
        // The event name is the current AreaSubject subject name plus a fixed suffix, so it
        // changes whenever that singleton's subject changes.
        EventTracker.onEvent(context,AreaSubject.getInstance().getSubjectName()+"_shangpin_clicktimes");
        SkuWelfareConfig.getInstance().buyCourse(productId);
        // The general tag is the default; productCode 2 and 35 share one alternative and 8 has its
        // own, so productCode 35 sets r_zkspxqyzc_goodsregister and 17 keeps the default.
        String sp = "r_spxqyzcwz_goodsregister";
        switch (productCode) {
            case 2:
            case 35:
                sp = "r_zkspxqyzc_goodsregister";
                break;
            case 8:
                sp = "r_jsspxqyzc_goodsregister";
                break;
            default:
                break;
        }
        PayCreater.getInstance().setSourcePosition(sp);
        // With pay info, the page type comes from aPayInfo.getType() and productCode is stored as
        // PayCreater's appType; without it, the fixed type goods_list is used and appType is left
        // unchanged.
        if (aPayInfo != null) {
            PthUtils.getSavedValue("debug");
            PayCreater.getInstance().appType = productCode;
                WapJumpUtils.jumpToGoodsDetail(context, String.valueOf(skuId),
                    aPayInfo.getType());
        } else {
            WapJumpUtils.jumpToGoodsDetail(context, String.valueOf(skuId), "goods_list");
        }
    }


    @Override
    public void onLiveCallback(int i, int i1) {
        Log.i("AreaClickImpl","liveCallback success!--->");

        // Only the second argument is passed to watchLive; the first is not used.
        SkuWelfareConfig.getInstance().watchLive(i1);

    }

    @Override
    public void onLiveOnlyInArea(Context context) {
        Log.i("AreaClickImpl","liveOnlyInAreaCallBack success!--->"+ AreaSubject.getInstance().getSubjectName()+"_home_live");
        EventTracker.onEvent(context,AreaSubject.getInstance().getSubjectName()+"_home_live");
    }

    @Override
    public void onReplayOnlyInArea(Context context) {
        Log.i("AreaClickImpl","replayOnlyInAreaCallBack success!--->"+ AreaSubject.getInstance().getSubjectName()+"_home_live");
        EventTracker.onEvent(context,AreaSubject.getInstance().getSubjectName()+"_closed_live");

    }

    @Override
    public void onXiaonengRegister(Context context, int sku, String fromActivity,String fromPage) {

        Log.i("AreaClickImpl","xiaoneng register success!--->"+fromPage+"  skuId  "+sku);
        // The same name, built from fromActivity, fromPage and sku, goes to both EventTracker and
        // a new TongJiTracker, so activity Main, page list and sku 5 give
        // xiaonengRegisterCallback_Main_list_5 in both, passed through clickEventName.
        EventTracker.onEvent(context, EventNames.clickEventName(EventKeys.Click.key,"xiaonengRegisterCallback_"+fromActivity+"_"+fromPage+"_"+sku));
        TongJiTracker tongJiTracker=new TongJiTracker();
        tongJiTracker.track( EventNames.clickEventName(EventKeys.Click.key,"xiaonengRegisterCallback_"+fromActivity+"_"+fromPage+"_"+sku));
        // The current time in milliseconds is taken after both tracking calls and passed as the
        // message timestamp.
        XnMessageListener.sendXnMessageByArea(context, fromActivity, sku, fromPage, System.currentTimeMillis());


    }
}
