/*
 * Runs the in-app feedback flow. When the context is an Activity and the network is up, it
 * attaches user or device details to the feedback SDK and asks whether to upload logs. Answering
 * yes starts LogUtils.uploadLogs. When the dialog closes in any way, the feedback screen opens.
 * Without a network, only a toast is shown.
 */
package com.evdanix.app.pthcore.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.app.pthcore.PthResources;
import com.blankj.utilcode.util.ToastUtils;

import duia.com.ssx.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedbackUtils {
    public static void showFeedbackDialog(final Context context) {
        // A non-Activity context returns silently, because the dialog needs an Activity window.
        if (!(context instanceof Activity)) {
            return;
        }

        setFeedbackExtInfo();
        if (NetworkUtils.isNetworkAvailable(context)) {
            setFeedbackExtInfo();
           DialogUtils.showTitledDialog(context,
                    "提示",
                    "是否上传应用日志，这样有助于我们改善产品中出现的问题",
                    "否",
                    "是",
                    new DialogUtils.DialogCallback() {
                        @Override
                        public void onNeutralClick() {

                        }

                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onPositiveClick() {
                            LogUtils.uploadLogs(context);
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                         @Override
                         public void onDismiss(DialogInterface dialog) {
                             List<String> sourceDirs = new ArrayList<>();
                             sourceDirs.add("User_info.db");
                             sourceDirs.add("olqbank_user.db");
                             sourceDirs.add("videodata");
                             sourceDirs.add("shejujun_download_xutils.db");
                             sourceDirs.add("kjb_lib.db");

                             List<String> dirArrayOfContainSon = new ArrayList<>();
                             dirArrayOfContainSon.add(PthPathUtils.INSTANCE.getAppDataDir() + "/files/video/videolog/");

                             FeedbackAPI.openFeedbackActivity();
                         }
                     }
            );
        } else {
            // The message comes from a string resource, and nothing else happens when offline.
            ToastUtils.showShort(PthResources.Strings.pth_no_network);
        }
    }

    @SuppressLint("MissingPermission")
    private static void setFeedbackExtInfo() {
        try {
            JSONObject extInfo = new JSONObject();
            // A logged-out user is identified by the device id. A logged-in user is identified by
            // nickname and user id.
            if (!UserUtils.isLoggedIn()) {
                TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                extInfo.put("deviceId", telephonyManager.getDeviceId());
            } else {
                extInfo.put("nickName", UserUtils.getCurrentUser());
                extInfo.put("userId", UserUtils.getUserId());
            }
            FeedbackAPI.setAppExtInfo(extInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
