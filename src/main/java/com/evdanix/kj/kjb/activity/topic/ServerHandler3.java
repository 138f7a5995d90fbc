/*
 * Drives the posting flow of SendNewsActivity on the main looper in two server steps. A successful
 * UPLOAD_PICTURES answer calls sendTopic with this same handler as the receiver, so the SEND_TOPIC
 * answer also arrives here and ends the screen with RESULT_OK. Both steps go through failed(),
 * which closes the progress dialog and sets isAllowSendTopic again so a refused post can be sent
 * once more. MSG_FACE messages carry the emoji text in obj.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;

import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.api.UserSession;
import com.evdanix.kj.kjb.fragment.FaceItemClickListener;
import com.evdanix.kj.kjb.util.HtmlEscaper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The posting screen's server answers and emoji: pictures uploaded are followed by the topic
 * itself; a posted topic closes the screen; a refusal is told and the user may send again. A
 * tapped emoji goes into the body at the cursor.
 */
public class ServerHandler3 extends Handler {

    private final SendNewsActivity activity;

    public ServerHandler3(SendNewsActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FaceItemClickListener.MSG_FACE:
                Editable text = activity.noteprescription.getText();
                // getSelectionStart and getSelectionEnd return -1 when the field has no cursor,
                // and clamping to 0 puts the emoji at the start instead of passing a negative
                // index to replace.
                int start = Math.max(activity.noteprescription.getSelectionStart(), 0);
                int end = Math.max(activity.noteprescription.getSelectionEnd(), 0);
                // min and max order the bounds because a backwards selection has start after end.
                // With a selection of 3..7, those characters are replaced by the emoji; with a
                // bare cursor at 5, the emoji is inserted at 5.
                text.replace(Math.min(start, end), Math.max(start, end), (CharSequence) msg.obj);
                break;
            case TopicRequest.UPLOAD_PICTURES:
                if (failed(msg)) {
                    return;
                }
                // Only the body goes through HtmlEscaper; the title is sent as it is. topicTitle,
                // topicContent and categoryId must already be set on the activity when the upload
                // answer comes in.
                new TopicRequest().sendTopic(UserSession.getUserId(), UserSession.getAppConfig().getApp_type(),
                        activity.topicTitle, HtmlEscaper.escape(activity.topicContent), activity.categoryId, this);
                break;
            case TopicRequest.SEND_TOPIC:
                if (failed(msg)) {
                    return;
                }
                activity.dissmissMyProgressDialog();
                activity.showToast("发帖成功");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            default:
                break;
        }
    }

    /** Whether the server refused or did not answer; then says why and lets the user send again. */
    private boolean failed(Message msg) {
        // Every arg1 other than STATE_OK counts as failure, not only NETWORK_ERROR.
        if (msg.arg1 == TopicRequest.STATE_OK) {
            return false;
        }
        activity.dissmissMyProgressDialog();
        activity.isAllowSendTopic = true;
        String reason = "网络不给力，请稍后再试";
        if (msg.arg1 != TopicRequest.NETWORK_ERROR) {
            try {
                // For a server refusal, obj is the answer's JSON and stateInfo is its reason.
                // optString gives an empty string when the key is absent, so the toast may be
                // blank.
                reason = new JSONObject((String) msg.obj).optString("stateInfo");
            } catch (JSONException e) {
                // keeps the network message
            }
        }
        activity.showToast(reason);
        return true;
    }
}
