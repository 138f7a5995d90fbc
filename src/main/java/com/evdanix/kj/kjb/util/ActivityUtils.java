/*
 * Opens the app's three consultation chats from any activity. openEMChat works on its own thread:
 * it logs in to the chat SDK when needed, then posts the chat screen's start and a result message
 * to the caller's handler, which runs that start on its own thread. openXNChat starts XNActivity
 * with extras built from prefs and an online parameter. startXiaoNengActivity builds a query
 * address through consultChatUrl and passes it to a web screen.
 */
package com.evdanix.kj.kjb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.EMChatActivity;
import com.easemob.chatuidemo.EMUserManager;
import com.evdanix.kj.kjb.ui.XNActivity;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.main.XNWebContentActivity;
import duia.com.ssx.utils.PrefUtils;

/**
 * The host app's consultation chats, opened from its screens: the one-to-one chat with the study
 * planner (Easemob), the customer chat (XNActivity) and the customer-consult web chat.
 */
public class ActivityUtils {

    /** Message what sent to openEMChat's handler: connected, the chat screen is being opened. */
    public static final int EM_CHAT_OPENED = 0x4501;
    /** Message what sent to openEMChat's handler: the chat login failed, nothing was opened. */
    public static final int EM_CHAT_FAILED = 0x4502;

    /** The customer-consult web chat page (on the app's backend). */
    public static final String CONSULT_CHAT_URL = "http://api.learning.example/consult/chat";

    /**
     * Logs in to the chat service on a background thread when needed (the device's chat account),
     * then opens the chat with the planner in pref EM_NUMBER on the handler's thread, and sends
     * the handler one empty message: {@link #EM_CHAT_OPENED} or {@link #EM_CHAT_FAILED}.
     */
    public static void openEMChat(final Activity activity, final Handler handler) {
        // Read on the calling thread before the worker starts. An unset pref falls back to the
        // built-in default.
        final String number = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("EM_NUMBER", "265");
        new Thread("openEMChat") {
            @Override
            public void run() {
                // Login is tried only when the user is not logged in and createNewUser reports
                // success. A failed creation skips login, so the check below reports failure.
                if (!DemoHXSDKHelper.getInstance().isLogined()
                        && EMUserManager.createNewUser(activity, null)) {
                    EMUserManager.login();
                }
                // The logged-in state is checked again rather than taken from the steps above, so
                // an already logged-in user goes straight to the chat.
                if (DemoHXSDKHelper.getInstance().isLogined()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            EMChatActivity.startChatActivity(activity, number);
                        }
                    });
                    // The post was queued before this message on the same handler. The handler's
                    // thread therefore starts the chat screen first and then sees EM_CHAT_OPENED.
                    handler.sendEmptyMessage(EM_CHAT_OPENED);
                } else {
                    handler.sendEmptyMessage(EM_CHAT_FAILED);
                }
            }
        }.start();
    }

    /**
     * Opens the customer chat (XNActivity) with the consult setting of the online parameter
     * "settingID", in the group "报班咨询", as the logged-in user (pref User_id and User_username
     * when is_login; a visitor else).
     */
    public static void openXNChat(Activity activity) {
        boolean login = PrefUtils.getBoolean(activity, "is_login", false);
        Intent intent = new Intent(activity, XNActivity.class);
        intent.putExtra("settingid", MobclickAgent.getConfigParams(activity, "settingID"));
        intent.putExtra("group", "报班咨询");
        // Without is_login, both user extras are empty strings.
        intent.putExtra("userid", login ? PrefUtils.getString(activity, "User_id", "") : "");
        intent.putExtra("username", login ? PrefUtils.getString(activity, "User_username", "") : "");
        activity.startActivity(intent);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * The consult chat page for the consult setting and group, with the logged-in user (pref
     * User_id when is_login; none for a visitor).
     */
    public static String consultChatUrl(Context context, String settingId, String groupName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A visitor gets an empty userId, which is still sent as userId=, so the query always
        // carries all three keys.
        String userId = prefs.getBoolean("is_login", false) ? prefs.getString("User_id", "") : "";
        // Uri.encode percent-encodes each value, so the Chinese group name, or an & or = in a
        // value, cannot break the query. For example, a&b becomes a%26b.
        return CONSULT_CHAT_URL + "?settingId=" + Uri.encode(settingId)
                + "&groupName=" + Uri.encode(groupName) + "&userId=" + Uri.encode(userId);
    }

    /**
     * Opens the customer-consult web chat in XNWebContentActivity, for the consult setting of the
     * online parameter "settingID" and the group "报班咨询".
     */
    public static void startXiaoNengActivity(Activity activity) {
        // Uses the same setting and group as openXNChat, but shows the chat as a web page.
        String settingId = MobclickAgent.getConfigParams(activity, "settingID");
        String url = consultChatUrl(activity, settingId, "报班咨询");
        Intent intent = new Intent(activity, XNWebContentActivity.class);
        intent.putExtra("loadUrl", url);
        activity.startActivity(intent);
    }
}
