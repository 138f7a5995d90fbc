/*
 * Turns broadcasts from the live-class SDK into app actions. The intent's action selects one of
 * these: sharing to one of three social platforms, opening the login or register screen, or
 * starting an online consultation. The "location" extra is read once and forwarded to whichever
 * path runs. On the consultation path, getConsultPosition maps that label to a position code
 * before ConsultUtils takes over. Actions outside the listed strings fall through the switch and
 * do nothing.
 */
package com.evdanix.app.pthcore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.activity.areaNew.data.AreaSubject;
import com.evdanix.app.pthcore.utils.ConsultUtils;

import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.activity.login.RegistActivity;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.share.LivingShareContentUtils;

public class LivingReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or one whose action is null or empty, is ignored. The action check also
        // keeps the String switch below from throwing NullPointerException on a null action.
        if(intent == null){
            return;
        }
        if(TextUtils.isEmpty(intent.getAction())){
            return;
        }
        String show_Type = intent.getStringExtra("show_Type");
        String screen_Type = intent.getStringExtra("screen_Type");
        // location goes unchanged to the login and register screens and to the consultation path,
        // where it selects the position code.
        String location = intent.getStringExtra("location");

        switch (intent.getAction()) {
            case "duia.living.outside.SHARE_QQ"://分享到qq
                // The whole intent is handed to the share helper. The three share actions differ
                // only in the platform name passed with it.
                LivingShareContentUtils.onLivingShare(context,intent,QQ.NAME);
                break;
            case "duia.living.outside.SHARE_WECHAT"://分享到微信
                LivingShareContentUtils.onLivingShare(context,intent, Wechat.NAME);
                break;
            case "duia.living.outside.SHARE_FRIENDCIRCLE"://分享到朋友圈
                LivingShareContentUtils.onLivingShare(context,intent, WechatMoments.NAME);
                break;
            case "duia.living.outside.JUMP_LOGIN"://跳转登陆
                // The login and register branches build the same "scheme" bundle and differ only
                // in the target activity. The bundle holds the sku from the current live data, the
                // scene, a fixed position "other", a from_living marker and the location.
                Intent mIntent = new Intent(context, LoginActivity.class);
                Bundle mBundle = new Bundle();
                mIntent.putExtra("scheme", mBundle);
                mBundle.putInt("sku", LVDataTransfer.getInstance().getLvData().skuID);
                mBundle.putString("scene", LivingConstant.scene);
                mBundle.putString("position", "other");
                mBundle.putString("from_living","from_living");
                mBundle.putString("location",location);
                // A receiver's Context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK. resolveActivity then skips the start when nothing can
                // handle the intent, instead of letting startActivity throw
                // ActivityNotFoundException.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (mIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(mIntent);
                }
                break;
            case "duia.living.outside.JUMP_REGISTER"://跳转注册
                Intent mRegisterIntent = new Intent(context, RegistActivity.class);
                Bundle mRegsiterBundle = new Bundle();
                mRegisterIntent.putExtra("scheme", mRegsiterBundle);
                mRegsiterBundle.putInt("sku", LVDataTransfer.getInstance().getLvData().skuID);
                mRegsiterBundle.putString("scene", LivingConstant.scene);
                mRegsiterBundle.putString("position", "other");
                mRegsiterBundle.putString("from_living","from_living");
                mRegsiterBundle.putString("location",location);
                mRegisterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (mRegisterIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(mRegisterIntent);
                }
                break;
            case "duia.living.outside.JUMP_CONSULTATION"://跳转咨询
                jumpToConsultation(context,location);
                break;
            case "duia.living.outside.SEEOUT_LIVING":// 看直播
                int watchProgress = intent.getIntExtra("watchProgress", -1);
                int isFinish = intent.getIntExtra("isFinish", -1);
                break;
            case "duia.living.outside.SEEOUT_RECORD":// 看录播
                watchProgress = intent.getIntExtra("watchProgress", -1);
                isFinish = intent.getIntExtra("isFinish", -1);
                break;
        }
    }


    /**
     * 跳转线上咨询
     * @param context
     * @param location 咨询入口的位置
     */
    private void jumpToConsultation(Context context,String location){
        // The analytics event is recorded before the position lookup, so it counts every
        // consultation request, even one whose location yields no position.
        EventTracker.onEvent(context,"livingConsult");
        String position = getConsultPosition(location);

        // 开始咨询
        final int subjectId = AreaSubject.getInstance().getAreaId();
        // startTime is the moment the broadcast was handled. It is passed along with the area id
        // from AreaSubject and the fixed strings "直播咨询" and "liveg_index".
        final long startTime = System.currentTimeMillis();
        ConsultUtils.startConsult(context, "直播咨询", subjectId,
                position, "liveg_index", startTime);
    }

    /**
     * 获取咨询的位置
     * @param location
     * @return
     */
    private String getConsultPosition(String location){
        // A null or empty location returns null, while a non-empty label that matches none of the
        // four below returns "", so callers can receive either value when there is no position.
        // For example, "直播底部" yields "c_xzbdbzx_livegconsult".
        if(TextUtils.isEmpty(location)){
            return null;
        }
        String position = "";
        if(location.equals("回放底部")){//回放底部
            position = "c_xzbhfdbzx_livegconsult";
        }else if(location.equals("直播底部")){//直播底部
            position = "c_xzbdbzx_livegconsult";
        }else if(location.equals("直播横屏咨询")){//直播横屏
            position = "c_xzbhpzx_livegconsult";
        }else if(location.equals("回放横屏咨询")){//回放横屏
            position = "c_xzbhfhpzx_livegconsult";
        }
        return position;
    }

}
