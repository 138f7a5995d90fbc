/*
 * Handles LectureApi's video-list reply on the main thread. On success the raw reply is saved
 * locally and then parsed. On failure the dialog closes, the error image appears if is_first_net
 * is set, and a toast shows either the no-network text or the server's stateInfo. stateInfo is
 * also used by ServerHandler2 for the handout tab.
 */
package duia.com.ssx.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evdanix.jsssx.R;

import org.json.JSONException;
import org.json.JSONObject;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.utils.ToastUtils2;

/**
 * The video tab's reply to LectureApi.requestVideoList: a good reply is cached and shown; without
 * one the loading dialog closes with a toast, and when no cached list is on screen
 * (is_first_net) the error image offers a retry.
 */
public class ServerResponseHandler extends Handler {

    private final VideoFragment fragment;

    public ServerResponseHandler(VideoFragment fragment) {
        // Bound to the main looper, so handleMessage runs on the UI thread and may touch views.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops other message codes, and also replies that arrive after the fragment has left its
        // activity or before conn_error_img exists.
        if (msg.what != LectureApi.REQUEST_VIDEO_LIST || fragment.getActivity() == null
                || fragment.conn_error_img == null) {
            return;
        }
        String result = (String) msg.obj;
        if (msg.arg1 == LectureApi.STATE_OK) {
            // Saved before parsing, so the reply is written to local storage even if ParseGson
            // then throws.
            fragment.saveFileToLocal(result);
            fragment.ParseGson(result);
            return;
        }
        fragment.dismissProgressDialog();
        if (fragment.is_first_net) {
            fragment.conn_error_img.setVisibility(View.VISIBLE);
        }
        if (msg.arg1 == LectureApi.NETWORK_ERROR) {
            ToastUtils2.showToast(fragment.getActivity(),
                    fragment.getResources().getString(R.string.ssx_no_net));
        } else {
            ToastUtils2.showToast(fragment.getActivity(), stateInfo(result));
        }
    }

    /**
     * Takes the server's message from the reply: {"stateInfo":"x"} gives "x". A JSON object
     * without that key, or text that is not JSON such as an HTML page, gives the default text.
     */
    static String stateInfo(String reply) {
        try {
            return new JSONObject(reply).optString("stateInfo", "获取课程失败");
        } catch (JSONException e) {
            return "获取课程失败";
        }
    }
}
