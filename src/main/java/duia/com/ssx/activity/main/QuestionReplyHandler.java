/*
 * Receives the result of one sendQuestion request on the main looper, together with the
 * VideoSendQues record built for that request. It ignores any other message type. A network error
 * only shows the no-network toast. Otherwise it shows the server's stateInfo text, and on STATE_OK
 * it first saves the record through sendQuesDao and closes the question pop-up.
 */
package duia.com.ssx.activity.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.jsssx.R;

import org.json.JSONException;
import org.json.JSONObject;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.bean.VideoSendQues;
import duia.com.ssx.utils.ToastUtils2;

/**
 * The player screen's reply to LectureApi.sendQuestion: a question the server took is kept as
 * asked (videosendques) and the question pop-up closes; otherwise a toast tells why and the
 * pop-up stays.
 */
public class QuestionReplyHandler extends Handler {

    private final VideoPlayActivity activity;
    private final VideoSendQues sent;

    public QuestionReplyHandler(VideoPlayActivity activity, VideoSendQues sent) {
        // Bound to the main looper, so toasts and pop-up changes run on the UI thread whichever
        // thread sends the reply.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.sent = sent;
    }

    @Override
    public void handleMessage(Message msg) {
        // Nothing happens when sendQuesDao is null, not even a toast.
        if (msg.what != LectureApi.SEND_QUESTION || activity.sendQuesDao == null) {
            return;
        }
        if (msg.arg1 == LectureApi.NETWORK_ERROR) {
            ToastUtils2.showToast(activity, activity.getResources().getString(R.string.ssx_no_net));
            return;
        }
        String stateInfo;
        try {
            // stateInfo is read with optString, so a missing key gives "" rather than an
            // exception.
            stateInfo = new JSONObject((String) msg.obj).optString("stateInfo");
        } catch (JSONException e) {
            // A body that is not JSON also gives "", so an empty toast is shown.
            stateInfo = "";
        }
        if (msg.arg1 == LectureApi.STATE_OK) {
            // The record is saved only when the server returns STATE_OK.
            activity.sendQuesDao.add(sent);
            // The pop-up is toggled only when it is showing, because the toggle would otherwise
            // open it.
            if (activity.titlePopup.isShowing()) {
                activity.toggleQuestionPopup();
            }
        }
        // The server's text is shown for both success and refusal.
        ToastUtils2.showToast(activity, stateInfo);
    }
}
