/*
 * Handles REQUEST_VIDEO_LIST replies on the main looper for WebLectureActivity: on STATE_OK the
 * reply string is saved and then handed to openVideoPlayer; any other state gets the same fixed
 * toast, whatever the cause.
 */
package duia.com.ssx.activity.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.utils.ToastUtils2;

/**
 * The web handout's reply to "本章课程": the course's video chapters are kept for next time and
 * the chapter's first lecture is played; a failed request is told.
 */
public class LectureHandler extends Handler {

    private final WebLectureActivity activity;

    public LectureHandler(WebLectureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != LectureApi.REQUEST_VIDEO_LIST) {
            return;
        }
        // The progress dialog is closed here only on failure; on success it is left to the
        // activity.
        if (msg.arg1 == LectureApi.STATE_OK) {
            activity.saveVideoJson((String) msg.obj);
            activity.openVideoPlayer((String) msg.obj);
        } else {
            activity.dismissProgressDialog();
            ToastUtils2.showToast(activity, "获取课程失败，请稍后再试");
        }
    }
}
