/*
 * Handles REQUEST_VIDEO_LIST replies on the main looper for LectureContentActivity. A good reply
 * is saved and passed to playFirstLecture, and the progress dialog is not closed here; any other
 * state closes the dialog and toasts either the no-network string or the server's stateInfo.
 */
package duia.com.ssx.activity.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.jsssx.R;

import org.json.JSONException;
import org.json.JSONObject;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.utils.ToastUtils2;

/**
 * The handout screen's reply to LectureApi.requestVideoList: the video chapters are cached and the
 * chapter's first lecture opens in the player; on a refusal or no reply the loading dialog closes
 * with a toast.
 */
public class LectureContentHandler extends Handler {

    private final LectureContentActivity activity;

    public LectureContentHandler(LectureContentActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != LectureApi.REQUEST_VIDEO_LIST) {
            return;
        }
        String result = (String) msg.obj;
        if (msg.arg1 == LectureApi.STATE_OK) {
            activity.saveLectureJson(result);
            activity.playFirstLecture(result);
            return;
        }
        activity.dismissProgressDialog();
        if (msg.arg1 == LectureApi.NETWORK_ERROR) {
            ToastUtils2.showToast(activity, activity.getResources().getString(R.string.ssx_no_net));
        } else {
            ToastUtils2.showToast(activity, stateInfo(result));
        }
    }

    /**
     * Reads stateInfo from a JSON reply, falling back to 获取课程失败 when the field is missing or the
     * text is not JSON, so the toast never shows the raw reply.
     */
    private static String stateInfo(String reply) {
        try {
            return new JSONObject(reply).optString("stateInfo", "获取课程失败");
        } catch (JSONException e) {
            return "获取课程失败";
        }
    }
}
