/*
 * Handles the COLLECT answer to a removal on the main thread. On success it deletes the topic from
 * the local store and from allMyTopicOrCollect, then rebuilds the adapter in the current edit
 * mode. On failure it only shows the server's stateInfo or a network message.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.db.MyCollectDao;
import com.evdanix.kj.kjb.entity.MyCollect;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The answer to taking a topic out of the collection (arg2 = the topic): done, it leaves the
 * list and the local copy; else the reason is shown.
 */
public class MyCollectHandler extends Handler {

    private final MyCollectActivity activity;

    public MyCollectHandler(MyCollectActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != TopicRequest.COLLECT) {
            return;
        }
        activity.dismissProgressDialog();
        if (msg.arg1 != TopicRequest.STATE_OK) {
            // This message is kept when msg.obj is null or is not JSON.
            String reason = "网络不给力，请稍后再试";
            try {
                reason = msg.obj == null ? reason : new JSONObject((String) msg.obj).optString("stateInfo");
            } catch (JSONException e) {
                // the default reason stays
            }
            activity.showToast(reason);
            return;
        }
        MyCollectDao.deleteMyCollectByTopicId(activity, msg.arg2);
        // Only the first row with the topic's id is removed: ids 5, 8, 9 with arg2 8 leave 5 and
        // 9.
        for (int i = 0; i < activity.allMyTopicOrCollect.size(); i++) {
            if (activity.allMyTopicOrCollect.get(i).getId() == msg.arg2) {
                activity.allMyTopicOrCollect.remove(i);
                break;
            }
        }
        // Rebuilt from a copy with isEdit, so the 取消收藏 buttons stay as they were.
        activity.myCollectAdapter = new MyCollectAdapter(activity,
                new ArrayList<MyCollect>(activity.allMyTopicOrCollect), activity, activity.isEdit);
        activity.listViewLv.setAdapter(activity.myCollectAdapter);
        activity.showToast("已取消收藏");
    }
}
