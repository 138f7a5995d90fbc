/*
 * Main-thread handler that sorts the page's messages by what: emoji from the face panel, and the
 * server's answers to topic-info, send-reply, zan and collect requests. An answer carries its
 * result code in arg1 (NETWORK_ERROR, STATE_OK or another code with a stateInfo text), a topic id
 * in arg2 that is compared with topicId, and the JSON reply text in obj. Zan and collect go
 * through result(), which turns a failure into a toast and gives null. A reply answer checks the
 * codes itself because it must also close the progress dialog.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;

import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.api.UserSession;
import com.evdanix.kj.kjb.fragment.FaceItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answers of the forum's server to the topic page (see TopicRequest for the messages), and
 * the emoji tapped in its emoji panel.
 */
public class ServerHandler extends Handler {

    private final NewsDetailActivity activity;

    public ServerHandler(NewsDetailActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FaceItemClickListener.MSG_FACE:
                insertFace((CharSequence) msg.obj);
                break;
            case TopicRequest.TOPIC_INFO:
                onTopicInfo(msg);
                break;
            case TopicRequest.SEND_REPLY:
                onReplySent(msg);
                break;
            case TopicRequest.ZAN:
                onZan(msg);
                break;
            case TopicRequest.COLLECT:
                onCollect(msg);
                break;
            default:
                break;
        }
    }

    /** Puts the emoji in place of the selection of the reply box (at the cursor). */
    private void insertFace(CharSequence face) {
        Editable text = activity.responseEt.getText();
        // A negative selection, meaning no cursor, counts as 0, so the emoji then goes at the
        // start.
        int start = Math.max(activity.responseEt.getSelectionStart(), 0);
        int end = Math.max(activity.responseEt.getSelectionEnd(), 0);
        // Ordering start and end keeps a selection made backwards valid: selection 5..2 replaces
        // characters 2 to 5, and a bare cursor at 4 inserts at 4.
        text.replace(Math.min(start, end), Math.max(start, end), face);
    }

    /** Keeps the address of the topic's first picture. */
    private void onTopicInfo(Message msg) {
        // A network failure is ignored silently, and the stored picture address stays as it was.
        if (msg.arg1 == TopicRequest.NETWORK_ERROR) {
            return;
        }
        try {
            JSONObject reply = new JSONObject((String) msg.obj);
            if (msg.arg1 != TopicRequest.STATE_OK) {
                activity.showToast(reply.optString("stateInfo"));
                return;
            }
            JSONArray images = reply.getJSONObject("resInfo").optJSONArray("images");
            // With no images the address is set to an empty string.
            activity.no1PicUrl = images != null && images.length() > 0 ? images.getString(0) : "";
        } catch (JSONException e) {
            // A reply that cannot be parsed is treated the same as a topic with no picture.
            activity.no1PicUrl = "";
        }
    }

    /**
     * A sent reply clears its draft and the reply target, closes the box and reloads the page, so
     * the reply shows; a refused one keeps the text for another try.
     */
    private void onReplySent(Message msg) {
        // Dismissed first, so every outcome ends the sending dialog.
        activity.dismissProgressDialog();
        if (msg.arg1 == TopicRequest.NETWORK_ERROR) {
            activity.showToast("网络不给力，请稍后再试");
            return;
        }
        if (msg.arg1 != TopicRequest.STATE_OK) {
            activity.showToast(stateInfo(msg));
            return;
        }
        activity.showToast("回复成功");
        activity.responseEt.setText("");
        // The sent draft is dropped under the current replyId before clearReplyPars changes the
        // target, so this order matters.
        activity.replyMap.remove(activity.replyId);
        activity.clearReplyPars();
        activity.listener.closeReplyBox();
        // Only an answer for the topic still shown reloads the page; for a topic the page has
        // since left, only the box is reset.
        if (msg.arg2 == activity.topicId) {
            activity.webView.reload();
            new TopicRequest().requestPostContent(UserSession.getUserId(), activity.topicId,
                    UserSession.getAppConfig().getApp_type(), activity.dealPostContentHandler);
        }
    }

    private void onZan(Message msg) {
        JSONObject res = result(msg);
        // Answers for another topic are dropped, because postsContent belongs to the topic now
        // shown.
        if (res == null || msg.arg2 != activity.topicId) {
            return;
        }
        // optInt gives 0 for a missing field, so an incomplete answer shows a zero count and an
        // unlit icon.
        activity.postsContent.setUpNum(res.optInt("upNum"));
        activity.postsContent.setUpYet(res.optInt("upYet"));
        PostContentCallback.showZan(activity);
    }

    private void onCollect(Message msg) {
        JSONObject res = result(msg);
        if (res == null || msg.arg2 != activity.topicId) {
            return;
        }
        activity.postsContent.setCollectCount(res.optInt("collectCount"));
        activity.postsContent.setIsCollect(res.optInt("isCollect"));
        PostContentCallback.showCollect(activity);
        // The toast follows the newly stored state: 1 means collected, and anything else means not
        // collected.
        activity.showToast(activity.postsContent.getIsCollect() == 1 ? "收藏成功" : "已取消收藏");
    }

    /** resInfo of a successful answer; otherwise shows why it failed and gives null. */
    private JSONObject result(Message msg) {
        if (msg.arg1 == TopicRequest.NETWORK_ERROR) {
            activity.showToast("网络不给力，请稍后再试");
            return null;
        }
        if (msg.arg1 != TopicRequest.STATE_OK) {
            activity.showToast(stateInfo(msg));
            return null;
        }
        try {
            // A reply with no resInfo object, or text that is not JSON, gives null without a
            // toast.
            return new JSONObject((String) msg.obj).getJSONObject("resInfo");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The stateInfo text of a failed answer; it is empty when the reply is not JSON or the field
     * is missing.
     */
    private static String stateInfo(Message msg) {
        try {
            return new JSONObject((String) msg.obj).optString("stateInfo");
        } catch (JSONException e) {
            return "";
        }
    }
}
