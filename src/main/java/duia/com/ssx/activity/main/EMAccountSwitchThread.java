/*
 * Runs the chat logout and then HomeActivity.EMLogin, in that order, on a thread of its own, so
 * these calls stay off the caller's thread.
 */
package duia.com.ssx.activity.main;

import com.easemob.chat.EMChatManager;

/** The chat is logged in as someone else: logs out, then in with the app account. */
public class EMAccountSwitchThread extends Thread {

    private final HomeActivity activity;

    public EMAccountSwitchThread(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EMChatManager.getInstance().logout();
        activity.EMLogin();
    }
}
