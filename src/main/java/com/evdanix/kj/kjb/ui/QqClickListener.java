/*
 * Picks the consult channel from the DUIA_CHAT pref on each tap, so a changed setting applies
 * without rebuilding the page. Any value other than EMChat or XNChat, and a missing pref, falls
 * through to QQ.
 */
package com.evdanix.kj.kjb.ui;

import android.view.View;

import com.evdanix.kj.kjb.util.ActivityUtils;
import com.evdanix.kj.kjb.util.CommonUtils2;

import duia.com.ssx.utils.PrefUtils;

/**
 * The live-class page's consult icon opens the chat of pref DUIA_CHAT: "EMChat" the planner's
 * chat (a loading dialog while it connects), "XNChat" the customer chat, else QQ.
 */
class QqClickListener implements View.OnClickListener {

    private final WebViewActivity activity;

    QqClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String chatTag = PrefUtils.getString(activity.getApplicationContext(), "DUIA_CHAT", "QQ");
        if ("EMChat".equals(chatTag)) {
            // The dialog shows before openEMChat starts its thread. The handler passed in closes
            // it on either result message.
            activity.showLoadingDialog();
            ActivityUtils.openEMChat(activity, activity.handler);
        } else if ("XNChat".equals(chatTag)) {
            ActivityUtils.openXNChat(activity);
        } else {
            CommonUtils2.openQQChat(activity);
        }
    }
}
