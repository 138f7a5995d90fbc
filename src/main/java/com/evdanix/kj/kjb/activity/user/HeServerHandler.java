/*
 * Turns main-thread answers about another user's space into screen state, all of it held in fields
 * of HeCenterActivity. handleMessage accepts only USER_INFO and USER_TOPICS. For topics it first
 * steps pageIndex back one page, then parses the JSON body. A good info answer goes straight into
 * the list's header. A good topic page goes to showPage, which confirms pageIndex, fills or
 * extends allMmyTopics and the adapter, and adds or removes the click-through footer.
 */
package com.evdanix.kj.kjb.activity.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.kj.kjb.adapter.MyTopicAdapter;
import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.entity.MyTopic;
import com.evdanix.kj.kjb.entity.User;
import com.evdanix.kj.kjb.view.ListFooterView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Answers for another user's space: USER_INFO fills the header (name, picture, number of topics);
 * USER_TOPICS one page of the user's topics (page 1 anew, later pages added), with a "load more"
 * footer while pages come back full.
 */
public class HeServerHandler extends Handler {

    private final HeCenterActivity activity;

    /**
     * The main looper makes handleMessage run on the main thread, where the list and its adapter
     * may be touched.
     */
    public HeServerHandler(HeCenterActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every other message code is dropped untouched, so this handler can share a sender with
        // other answers.
        if (msg.what != TopicRequest.USER_INFO && msg.what != TopicRequest.USER_TOPICS) {
            return;
        }
        // A USER_INFO answer leaves the progress dialog and pageIndex alone; only a topic page
        // answer touches them.
        if (msg.what == TopicRequest.USER_TOPICS) {
            activity.dismissProgressDialog();
            // Stays on the page before until this one is shown, so a failed "load more" asks again.
            activity.pageIndex = Math.max(1, msg.arg2 - 1);
        }
        // For a topic page pageIndex stays on the page before, so the next click asks for the same
        // page again.
        if (msg.arg1 == TopicRequest.NETWORK_ERROR) {
            activity.showToast("网络不给力，请稍后再试");
            return;
        }
        try {
            JSONObject reply = new JSONObject((String) msg.obj);
            // A refusal shows the server's stateInfo text (empty when absent) and changes nothing
            // else.
            if (msg.arg1 != TopicRequest.STATE_OK) {
                activity.showToast(reply.optString("stateInfo"));
            } else if (msg.what == TopicRequest.USER_INFO) {
                JSONObject info = reply.getJSONObject("resInfo");
                User user = new User();
                // getInt throws when id or topicNum is missing and lands in the catch below, while
                // optString gives an empty name or picture instead.
                user.setId(info.getInt("id"));
                user.setUsername(info.optString("username"));
                user.setPicUrl(info.optString("picUrl"));
                activity.heCennterLv.setUser(user);
                activity.heCennterLv.setUserTopicNum(info.getInt("topicNum"));
            } else {
                List<MyTopic> page = new Gson().fromJson(reply.getJSONArray("resInfo").toString(),
                        new TypeToken<List<MyTopic>>() { }.getType());
                showPage(msg.arg2, page);
            }
        } catch (JSONException e) {
            // An unreadable body or missing field gets the same toast as a network error.
            activity.showToast("网络不给力，请稍后再试");
        }
    }

    /**
     * Called only after a topic page parsed, so it is the one place pageIndex moves forward.
     */
    private void showPage(int pageIndex, List<MyTopic> page) {
        activity.pageIndex = pageIndex;
        // A missing adapter also starts afresh, e.g. when the first answer to arrive is page 2.
        if (pageIndex == 1 || activity.myTopicAdapter == null) {
            activity.allMmyTopics.clear();
            activity.allMmyTopics.addAll(page);
            activity.myTopicAdapter = new MyTopicAdapter(page, activity, false);
            activity.heCennterLv.setAdapter(activity.myTopicAdapter);
        } else {
            activity.allMmyTopics.addAll(page);
            activity.myTopicAdapter.addItems(page);
        }
        // With a pageSize of 10, a page of 10 keeps or adds the footer and a page of 7 removes it.
        if (page.size() >= activity.pageSize) {
            // The null check keeps a second full page from adding a second footer.
            if (activity.xListViewFooter == null) {
                activity.xListViewFooter = new ListFooterView(activity);
                activity.xListViewFooter.setOnClickListener(activity.onClickListener);
                activity.heCennterLv.addFooterView(activity.xListViewFooter);
            }
        } else if (activity.xListViewFooter != null) {
            activity.heCennterLv.removeFooterView(activity.xListViewFooter);
            // Clearing the field lets a later full page add a fresh footer.
            activity.xListViewFooter = null;
        }
    }
}
