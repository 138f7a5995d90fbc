package com.evdanix.kj.kjb.activity.pcenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.kj.kjb.LoginHelper;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.api.UserSession;
import com.evdanix.kj.kjb.db.MyTopicDao;
import com.evdanix.kj.kjb.entity.MyTopic;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's topics from the server: it becomes the local copy (page 1 first drops
 * the old copy) and the list shows it.
 */
public class MyTopicServerHandler extends Handler {

    private final MyTopicActivity activity;

    public MyTopicServerHandler(MyTopicActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != TopicRequest.MY_TOPICS) {
            return;
        }
        activity.dismissProgressDialog();
        List<MyTopic> page = page(msg, activity, MyTopic.class);
        if (page == null) {
            // Back on the page before, so the next "load more" asks for this one again.
            activity.pageIndex = Math.max(1, msg.arg2 - 1);
            activity.listViewLv.stopRefresh();
            activity.listViewLv.stopLoadMore();
            return;
        }
        if (msg.arg2 == 1) {
            MyTopicDao.deleteAllMyTopic();
        }
        MyTopicDao.saveAllMyTopicOrCollect(page);
        activity.initLvAdapterOrUpdate(new ArrayList<MyTopic>(page));
    }

    /**
     * The list of a page answer; null (after saying why) when the server gave none. A refusal
     * while nobody is signed in sends the user to login and closes the screen.
     */
    static <T> List<T> page(Message msg, BaseActivity activity, Class<T> type) {
        if (msg.arg1 == TopicRequest.NETWORK_ERROR) {
            activity.showToast("网络不给力，请稍后再试");
            return null;
        }
        try {
            JSONObject reply = new JSONObject((String) msg.obj);
            if (msg.arg1 != TopicRequest.STATE_OK) {
                activity.showToast(reply.optString("stateInfo"));
                if (UserSession.getUserId() == 0) {
                    LoginHelper.startLogin(activity);
                    activity.finish();
                }
                return null;
            }
            return new Gson().fromJson(reply.getJSONArray("resInfo").toString(),
                    TypeToken.getParameterized(List.class, type).getType());
        } catch (JSONException e) {
            return null;
        }
    }
}
