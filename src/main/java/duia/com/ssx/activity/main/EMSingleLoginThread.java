/*
 * On a new thread, creates the device's chat account through EMUserManager.createNewUser and logs
 * in only when that call returns true; a false result sends CHAT_LOGIN_FAILED to serverHandler
 * instead.
 */
package duia.com.ssx.activity.main;

import com.easemob.chatuidemo.EMUserManager;

/** Creates (if needed) and logs in the device's chat account, off the main thread. */
public class EMSingleLoginThread extends Thread {

    private final HomeActivity activity;

    public EMSingleLoginThread(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (EMUserManager.createNewUser(activity, null)) {
            activity.EMSingleLogin();
        } else {
            activity.serverHandler.sendEmptyMessage(ServerHandler2.CHAT_LOGIN_FAILED);
        }
    }
}
