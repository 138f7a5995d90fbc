/*
 * Routes the web screen's taps by view id to the owning WebViewActivity. Back defers to the
 * activity's backOrFinish. The reload button swaps the no-network layout for the web view and
 * reloads it under a progress dialog. The consult icon picks a chat from a stored preference.
 */
package com.evdanix.kj.kjb.activity.util;

import android.view.View;

import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.util.ActivityUtils;
import com.evdanix.kj.kjb.util.CommonUtils2;

import duia.com.ssx.utils.PrefUtils;

/**
 * The browser's buttons: back steps back through the pages (then leaves); "重新加载" loads the
 * page again; the consult icon opens the chat of pref DUIA_CHAT ("XNChat" the customer chat,
 * else QQ), as its picture shows.
 */
public class WebViewClickListener implements View.OnClickListener {

    private final WebViewActivity activity;

    public WebViewClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResId.bar_back) {
            activity.backOrFinish();
        } else if (id == ResId.againbutton) {
            // The no-network layout is hidden first so the page area shows again while the
            // progress dialog covers the reload.
            activity.nonetworkLayout.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
            activity.showProgressDialog();
            activity.webView.reload();
        } else if (id == ResId.webview_qq_iv) {
            // A missing preference reads as "", so any value other than exactly "XNChat" opens QQ.
            if ("XNChat".equals(PrefUtils.getString(activity, "DUIA_CHAT", ""))) {
                ActivityUtils.openXNChat(activity);
            } else {
                CommonUtils2.openQQChat(activity);
            }
        }
    }
}
