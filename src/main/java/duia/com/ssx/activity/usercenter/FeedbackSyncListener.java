/*
 * Receives a feedback sync result for the user centre. New developer replies are first appended to
 * UmengResActivity's stored conversation through addDevReplies; only then are the flag and the
 * mark set. A null or empty list changes nothing, and replies the user sent need no handling here.
 */
package duia.com.ssx.activity.usercenter;

import android.view.View;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

import duia.com.ssx.utils.PrefUtils;

/**
 * Result of the feedback sync of the user centre: new replies of the developers set
 * Umeng_Response and show the "new reply" mark of the feedback row (the feedback screen clears it
 * when read).
 */
public class FeedbackSyncListener implements Conversation.SyncListener {

    private final UserCenterActivity activity;

    public FeedbackSyncListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveDevReply(List<Reply> devReplies) {
        if (devReplies == null || devReplies.isEmpty()) {
            return;
        }
        UmengResActivity.addDevReplies(activity, devReplies);
        PrefUtils.putBoolean(activity, "Umeng_Response", true);
        activity.umengResponseLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSendUserReply(List<Reply> sentReplies) {
    }
}
