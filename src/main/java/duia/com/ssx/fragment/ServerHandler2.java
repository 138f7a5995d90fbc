/*
 * Handles LectureApi's handout-list reply on the main thread. On success the raw reply is saved
 * locally and then parsed into the list. On failure the dialog closes, the error image appears if
 * is_first_net is set, and a toast shows either the no-network text or the server's stateInfo.
 */
package duia.com.ssx.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evdanix.jsssx.R;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.utils.ToastUtils2;

/**
 * The handout tab's reply to LectureApi.requestLectures: a good reply is cached and shown; without
 * one the loading dialog closes with a toast, and when no cached list is on screen
 * (is_first_net) the error image offers a retry.
 */
public class ServerHandler2 extends Handler {

    private final LectureFragment fragment;

    public ServerHandler2(LectureFragment fragment) {
        // Bound to the main looper, so handleMessage runs on the UI thread and may touch views.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops other message codes, and also replies that arrive after the fragment has left its
        // activity or before conn_error_img exists.
        if (msg.what != LectureApi.REQUEST_LECTURES || fragment.getActivity() == null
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
            // Uses the video tab's stateInfo, so a reply with no stateInfo, or one that is not
            // JSON, shows the same default text.
            ToastUtils2.showToast(fragment.getActivity(), ServerResponseHandler.stateInfo(result));
        }
    }
}
