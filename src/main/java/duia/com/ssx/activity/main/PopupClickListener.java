/*
 * Routes clicks from the player screen's download and question pop-ups by view id. Download start
 * checks, in order, that something is ticked, that a network exists, and whether it is wifi; only
 * wifi enqueues at once. The question path builds a VideoSendQues record from the screen's current
 * user, video and course, and gives it to QuestionReplyHandler, which saves it only if the server
 * accepts the question. downloadSelected is the shared final step of a download.
 */
package duia.com.ssx.activity.main;

import android.view.View;
import android.widget.EditText;

import com.evdanix.jsssx.R;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.bean.VideoSendQues;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.ToastUtils2;

/**
 * The buttons of the player screen's two pop-ups. Download: start enqueues the lectures ticked
 * (over a mobile connection only after the confirm dialog), close closes it. Question: send sends
 * the question to the server (LectureApi.sendQuestion; QuestionReplyHandler keeps it as asked for
 * this user and video in videosendques: one question per video), cancel closes it.
 */
public class PopupClickListener implements View.OnClickListener {

    private final VideoPlayActivity activity;

    public PopupClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_download_start:
            // An empty selection is rejected first, so no network check or dialog happens for
            // nothing.
            if (activity.videoMenuPopup.selectedItems.isEmpty()) {
                ToastUtils2.showToast(activity, "请先选择要下载的视频");
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils2.showToast(activity, activity.getResources().getString(R.string.ssx_no_net));
                return;
            }
            // Any connection that is not wifi goes to the confirm pop-up instead of downloading.
            // Enqueuing then waits on the user's answer.
            if (!NetworkUtils.isWifiConnected()) {
                activity.showConfirmPopup();
                return;
            }
            downloadSelected(activity);
            break;
        case R.id.tv_download_close:
            activity.toggleDownloadPopup();
            break;
        case R.id.tv_question_send:
            // The EditText is looked up from the root view of the clicked button, which is the
            // pop-up holding both the button and the field.
            EditText questionText = (EditText) v.getRootView().findViewById(R.id.et_question);
            // The text is trimmed, so input of spaces only counts as empty and is refused.
            String question = questionText.getText().toString().trim();
            if (question.length() == 0) {
                ToastUtils2.showToast(activity, "请输入您的问题");
                return;
            }
            VideoSendQues sent = new VideoSendQues();
            // An unset User_id preference becomes the empty string.
            sent.setUserId(PrefUtils.getString(activity, "User_id", ""));
            sent.setVideoId(activity.videoId);
            sent.setvId(String.valueOf(activity.lectureId));
            sent.setVideoName(activity.videoName);
            // courseId may give "", which is then sent as the SKU.
            sent.setVideoSKU(courseId(activity.tabChoose, activity.homeNavigation));
            // The flag is stored as the text "true", not as a boolean.
            sent.setIsSendQues("true");
            // The request only starts here. Saving the record and closing the pop-up happen later
            // in QuestionReplyHandler, so the pop-up stays open until a reply comes.
            new LectureApi().sendQuestion(sent.getUserId(), sent.getVideoSKU(), activity.lectureId,
                    activity.videoId, question, new QuestionReplyHandler(activity, sent));
            break;
        case R.id.tv_question_cancel:
            activity.toggleQuestionPopup();
            break;
        default:
            break;
        }
    }

    /** Enqueues the lectures ticked in the download pop-up, tells how many, closes the pop-up. */
    static void downloadSelected(VideoPlayActivity activity) {
        // startDownloads returns how many lectures were queued, and that count goes into the
        // toast.
        int count = activity.videoMenuPopup.startDownloads(activity.downloadBinder);
        ToastUtils2.showToast(activity, count + "个视频已加入下载队列");
        activity.toggleDownloadPopup();
    }

    /** The course id of a stage and subject, "24".."29" ("" for other values). */
    private static String courseId(String tabChoose, String homeNavigation) {
        // Each stage gives a base id, and subject "2" adds 3 to it. For example, PRIMARY with "2"
        // gives 25 + 3 = "28", and CHILD with "1" gives "26".
        int base;
        if ("MIDDLE".equals(tabChoose)) {
            base = 24;
        } else if ("PRIMARY".equals(tabChoose)) {
            base = 25;
        } else if ("CHILD".equals(tabChoose)) {
            base = 26;
        } else {
            // An unknown stage gives "" before the subject is looked at.
            return "";
        }
        if ("1".equals(homeNavigation)) {
            return String.valueOf(base);
        } else if ("2".equals(homeNavigation)) {
            return String.valueOf(base + 3);
        }
        // A known stage with a subject other than "1" or "2" also gives "".
        return "";
    }
}
