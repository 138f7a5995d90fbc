/*
 * Chat login outcome for the planner chat: on success the given userName becomes the chat user
 * name and PLANNER_CHAT_READY goes to serverHandler; on failure CHAT_LOGIN_FAILED goes instead,
 * the same message the group login uses.
 */
package duia.com.ssx.activity.main;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoApplication;

/**
 * Chat login with the device (its MAC address as user name), for the one-to-one chat with the
 * study planner.
 */
public class EMSingleLoginCallback implements EMCallBack {

    private final HomeActivity activity;
    /**
     * The name used for this login, fixed at construction so onSuccess can store it.
     */
    private final String userName;

    public EMSingleLoginCallback(HomeActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void onSuccess() {
        DemoApplication.getInstance().setUserName(userName);
        activity.serverHandler.sendEmptyMessage(ServerHandler2.PLANNER_CHAT_READY);
    }

    @Override
    public void onError(int code, String message) {
        activity.serverHandler.sendEmptyMessage(ServerHandler2.CHAT_LOGIN_FAILED);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
