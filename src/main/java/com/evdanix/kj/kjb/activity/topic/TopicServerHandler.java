/*
 * Handles TOPICS answers. It closes the dialog and ends the list's loading state via onLoad, then
 * topics() turns the answer into KjbTopic items. arg2 says which page came back, and the list is
 * rebuilt through initLvAdapter and listViewOpration. topics() is static and takes any
 * BaseActivity, so the same answer format can be read for another screen.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.entity.KjbTopic;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of topics for the topic list: page 1 replaces the list, a later page is added to it;
 * "no topics" shows while the list is empty.
 */
public class TopicServerHandler extends Handler {

    private final TopicListActivity activity;

    public TopicServerHandler(TopicListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != TopicRequest.TOPICS) {
            return;
        }
        // The dialog and the loading state end before parsing, so they end even when the answer
        // fails.
        activity.dismissProgressDialog();
        activity.onLoad();
        List<KjbTopic> page = topics(msg, activity);
        if (page == null) {
            return;
        }
        // arg2 is the page number. Page 1 replaces values with a new list; a later page appends,
        // so 10 topics on page 1 plus 10 on page 2 make 20.
        if (msg.arg2 == 1) {
            activity.values = new ArrayList<KjbTopic>(page);
        } else {
            activity.values.addAll(page);
        }
        // The notice in mrlcontent shows only while values is empty, for example when page 1 comes
        // back with no topics.
        activity.mrlcontent.setVisibility(activity.values.isEmpty() ? View.VISIBLE : View.GONE);
        activity.initLvAdapter();
        activity.listViewOpration();
    }

    /** The topics of a TOPICS answer; null (after saying why) when the server gave none. */
    static List<KjbTopic> topics(Message msg, com.evdanix.kj.kjb.activity.BaseActivity activity) {
        // A network error shows the network message, and a server refusal shows its stateInfo. An
        // answer that is not JSON or lacks resInfo returns null with no toast.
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
            return new Gson().fromJson(reply.getJSONArray("resInfo").toString(),
                    new TypeToken<List<KjbTopic>>() { }.getType());
        } catch (JSONException e) {
            return null;
        }
    }
}
