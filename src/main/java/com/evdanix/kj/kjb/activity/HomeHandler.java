/*
 * Receives the category home's two server replies on the main thread and writes the results into
 * HomeActivity. A CATEGORIES reply replaces the category list, then filters it and builds the list
 * view. A REPLY_MESSAGES reply stores the unread reply count. Both pass through reply(), which
 * turns network errors and refusals into toasts and a null result.
 */
package com.evdanix.kj.kjb.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.entity.KjbCategory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The forum server's answers to the category home: the group's categories (then listed), and how
 * many replies wait for the user (told when there are any).
 */
public class HomeHandler extends Handler {

    private final HomeActivity activity;

    public HomeHandler(HomeActivity activity) {
        // Bound to the main looper, so handleMessage may touch views whatever thread posts the
        // message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == TopicRequest.CATEGORIES) {
            JSONObject reply = reply(msg);
            if (reply == null) {
                // On any failure the loading dialog is closed here, and the list keeps what it
                // had.
                activity.dismissProgressDialog();
                return;
            }
            activity.categories = new Gson().fromJson(reply.optJSONArray("resInfo").toString(),
                    new TypeToken<ArrayList<KjbCategory>>() { }.getType());
            activity.guolvArrayList();
            activity.initListView();
        } else if (msg.what == TopicRequest.REPLY_MESSAGES) {
            JSONObject reply = reply(msg);
            if (reply != null) {
                activity.replyNum = reply.optJSONObject("resInfo").optInt("count");
                // For example, a count of 3 shows 您有3条回复, while 0 or a missing count shows
                // nothing.
                if (activity.replyNum > 0) {
                    activity.showToast("您有" + activity.replyNum + "条回复");
                }
            }
        }
    }

    /** The answer when the server took the request; otherwise says why and gives null. */
    private JSONObject reply(Message msg) {
        if (msg.arg1 == TopicRequest.NETWORK_ERROR) {
            activity.showToast("网络不给力，请稍后再试");
            return null;
        }
        try {
            JSONObject reply = new JSONObject((String) msg.obj);
            if (msg.arg1 != TopicRequest.STATE_OK) {
                activity.showToast(reply.optString("stateInfo"));
                return null;
            }
            return reply;
        } catch (JSONException e) {
            return null;
        }
    }
}
