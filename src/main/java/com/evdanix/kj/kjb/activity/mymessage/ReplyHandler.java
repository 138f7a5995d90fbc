package com.evdanix.kj.kjb.activity.mymessage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.entity.MyReply;
import com.evdanix.kj.kjb.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the replies to the user: page 1 fills the list anew, a later page is added to it;
 * a full page lets the list load more.
 */
public class ReplyHandler extends Handler {

    private final ReplyMyActivity activity;

    public ReplyHandler(ReplyMyActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != TopicRequest.MY_REPLIES) {
            return;
        }
        activity.dismissProgressDialog();
        activity.xListViewLv.stopRefresh();
        activity.xListViewLv.stopLoadMore();
        activity.xListViewLv.setRefreshTime(TimeUtils.getCurrentTime());
        // Stays on the page before until this one is shown, so a failed "load more" asks again.
        activity.pageIndex = Math.max(1, msg.arg2 - 1);
        if (msg.arg1 == TopicRequest.NETWORK_ERROR) {
            activity.showToast("网络不给力，请稍后再试");
            return;
        }
        try {
            JSONObject reply = new JSONObject((String) msg.obj);
            if (msg.arg1 != TopicRequest.STATE_OK) {
                activity.showToast(reply.optString("stateInfo"));
                return;
            }
            activity.myReplies = new Gson().fromJson(reply.getJSONArray("resInfo").toString(),
                    new TypeToken<List<MyReply>>() { }.getType());
        } catch (JSONException e) {
            return;
        }
        activity.pageIndex = msg.arg2;
        if (msg.arg2 == 1 || activity.replyMyAdapter == null) {
            activity.myReplieLisst = new ArrayList<MyReply>(activity.myReplies);
            activity.replyMyAdapter = new ReplyAdapter(activity, activity.myReplieLisst);
            activity.xListViewLv.setAdapter(activity.replyMyAdapter);
        } else {
            activity.myReplieLisst.addAll(activity.myReplies);
            activity.replyMyAdapter.notifyDataSetChanged();
        }
        activity.xListViewLv.setPullLoadEnable(activity.myReplies.size() >= activity.pageSize);
    }
}
