/*
 * Runs off the main thread to load the user's chat groups from the server, because
 * getGroupsFromServer does network work. It checks whether HomeActivity's myGroupID is among them
 * and hands the outcome to the activity's ServerHandler2 as OPEN_GROUP_ROOM or FIND_GROUP. A
 * failed fetch is reported as CHAT_LOGIN_FAILED. The per-user preference flag is written only
 * after a fetch succeeds.
 */
package duia.com.ssx.activity.main;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import duia.com.ssx.utils.PrefUtils;

/**
 * Fetches the user's groups from the chat server (remembering that it did), then opens the
 * study group's room if he is in it, else looks one up.
 */
public class NetGroupThread implements Runnable {

    private final HomeActivity activity;

    public NetGroupThread(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            boolean member = false;
            for (EMGroup group : EMGroupManager.getInstance().getGroupsFromServer()) {
                // Scans the whole list with no early exit; a single matching id is enough to make
                // member true.
                member |= group.getGroupId().equals(activity.myGroupID);
            }
            // The flag key is the user id followed by "_getGroupsFromServer", so each user on the
            // device has a separate flag.
            PrefUtils.putBoolean(activity, activity.user_Id + "_getGroupsFromServer", true);
            activity.serverHandler.sendEmptyMessage(member ? ServerHandler2.OPEN_GROUP_ROOM
                    : ServerHandler2.FIND_GROUP);
        } catch (EaseMobException e) {
            // The handler dismisses the progress dialog and shows the shared connection-failed
            // toast for this code.
            activity.serverHandler.sendEmptyMessage(ServerHandler2.CHAT_LOGIN_FAILED);
        }
    }
}
