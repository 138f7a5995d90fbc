/*
 * Builds a chat url from a fixed base and query parameters, then opens it in a web-content
 * activity as a new task.
 */
package com.evdanix.app.pthcore.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdanix.kj.kjb.util.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.main.XNWebContentActivity;

/**
 * Opens the app's customer-consult chat for a consultation: its title is the chat group, and the
 * subject, entry position, scene and start time go with it.
 */
public class ConsultUtils {

    public static void startConsult(Context context, String title, int subjectId, String position,
                                    String scene, long startTime) {
        // Comes from the analytics SDK's online parameters and is encoded like the other text
        // values.
        String settingId = MobclickAgent.getConfigParams(context, "settingID");
        // Text values go through Uri.encode, so spaces or & in a title cannot split the query;
        // subjectId and startTime are numbers and need no encoding, and a null position becomes an
        // empty value.
        String url = ActivityUtils.CONSULT_CHAT_URL + "?settingId=" + Uri.encode(settingId)
                + "&groupName=" + Uri.encode(title)
                + "&subjectId=" + subjectId
                + "&position=" + Uri.encode(position == null ? "" : position)
                + "&scene=" + Uri.encode(scene)
                + "&startTime=" + startTime;
        Intent intent = new Intent(context, XNWebContentActivity.class);
        intent.putExtra("loadUrl", url);
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
