/*
 * Acts on requests from the video screens, chosen by the int extra "broadcastMeun": 1 opens login,
 * 2 and 5 open the consult chat, 3 shares, 4 opens a topic page. 0, the value when the extra is
 * missing, and any other number do nothing. Started activities get FLAG_ACTIVITY_NEW_TASK because
 * the receiver context is not an activity.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;
import com.evdanix.xn.ConsultManager;
import com.garvador.app.Tiiku.Duia.KJZ.utils.AppUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.EventLogger;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PrefsHelper;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ShareUtil;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.activity.main.VideoPlayActivity;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class VideoReceiver extends BroadcastReceiver {

    public VideoReceiver() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int broadcastMeun = intent.getIntExtra("broadcastMeun", 0);

        if (broadcastMeun == 1) {//1:登录
            Intent activityIntent = new Intent(context, LoginActivity.class);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        } else if (broadcastMeun == 5) {//视频播放页咨询
            MobclickAgent.onEvent(context, "咨询", "视频咨询");
            ConsultManager.setConsultType(0);
            EventLogger.logConsult(0, "报班咨询");
            // Case 5 differs from case 2 only in starting the consult from
            // VideoPlayActivity.getActivity() instead of the receiver context.
            ConsultManager.startConsult(VideoPlayActivity.getActivity());
        } else if (broadcastMeun == 2) {//视频咨询
            MobclickAgent.onEvent(context, "咨询", "视频咨询");
            ConsultManager.setConsultType(0);
            EventLogger.logConsult(0, "报班咨询");
            ConsultManager.startConsult(context);
        } else if (broadcastMeun == 3) {//分享
            // Without a network, a short toast is shown on the video activity and nothing is
            // shared.
            if(!AppUtils.isNetworkAvailable(context)){
                ToastUtil.showToast(VideoPlayActivity.getActivity(),context.getString(R.string.ssx_no_net), 0);
                return;
            }
            ShareUtil.shareDefault(context, null,false);
        } else if (broadcastMeun == 4) {//视频界面的报班广播
            // 友盟统计报班客户点击数量
            MobclickAgent.onEvent(context, "咨询", "视频报班");
            Intent activityIntent = new Intent(context, NewsDetailActivity.class);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The topic id comes from the "ssx_topic" preference, falling back to 139044 when
            // unset; the other extras are fixed values.
            activityIntent.putExtra("topicId", PrefsHelper.getInt(context, "ssx_topic", 139044));
            activityIntent.putExtra("HowManyQuestions", 0);
            activityIntent.putExtra("paperIdLiao", 0);
            activityIntent.putExtra("isPingLun", false);
            activityIntent.putExtra("topiIsBaoban", 1);
            context.startActivity(activityIntent);
        }

    }

}
