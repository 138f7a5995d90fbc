/*
 * Loads the groups known locally, checks whether myGroupID is among them, and tells serverHandler
 * which step comes next.
 */
package duia.com.ssx.activity.main;

import com.easemob.chat.EMGroupManager;

/**
 * The user's groups are known locally: opens the study group's room if he is in it, else looks
 * one up.
 */
public class EMLocalGroupThread implements Runnable {

    private final HomeActivity activity;

    public EMLocalGroupThread(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EMGroupManager.getInstance().loadAllGroups();
        // A null myGroupID counts as not a member, so FIND_GROUP is sent without looking anything
        // up.
        boolean member = activity.myGroupID != null
                && EMGroupManager.getInstance().getGroup(activity.myGroupID) != null;
        activity.serverHandler.sendEmptyMessage(member ? ServerHandler2.OPEN_GROUP_ROOM
                : ServerHandler2.FIND_GROUP);
    }
}
