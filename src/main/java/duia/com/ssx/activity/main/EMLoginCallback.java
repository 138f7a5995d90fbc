/*
 * Chat login outcome for the group chat: success records user_Id as the chat user name and
 * continues with initNetGroup; failure posts CHAT_LOGIN_FAILED to serverHandler.
 */
package duia.com.ssx.activity.main;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoApplication;

/**
 * Chat login with the app account: on success the user's study groups are looked up on the
 * server; on failure the waiting dialog goes.
 */
public class EMLoginCallback implements EMCallBack {

    private final HomeActivity activity;

    public EMLoginCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        DemoApplication.getInstance().setUserName(activity.user_Id + "");
        activity.initNetGroup();
    }

    @Override
    public void onError(int code, String message) {
        // Failure only posts a message and touches no views, so the dialog is closed by the
        // handler on its own thread.
        activity.serverHandler.sendEmptyMessage(ServerHandler2.CHAT_LOGIN_FAILED);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
