/*
 * Joins groupId on a worker thread and reports to serverHandler: OPEN_GROUP_ROOM on success,
 * JOIN_GROUP_FAILED if the join throws.
 */
package duia.com.ssx.activity.main;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import duia.com.ssx.utils.PrefUtils;

/**
 * Joins the study group of the user's exam area, keeps it as his group
 * ("&lt;id&gt;-EM_LocalGroupID"/"-EM_LocalGroupName") and opens its room.
 */
public class JoinGroupThread implements Runnable {

    private final HomeActivity activity;
    private final String groupId;

    public JoinGroupThread(HomeActivity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        try {
            EMGroupManager.getInstance().joinGroup(groupId);
            // myGroupID and the preferences change only after joinGroup returns, so a failed join
            // leaves the earlier group in place.
            activity.myGroupID = groupId;
            // Keys are per user, e.g. user 42 stores under 42-EM_LocalGroupID; myGroupName is
            // stored as the activity holds it, so it must be set before this runs.
            PrefUtils.putString(activity, activity.user_Id + "-EM_LocalGroupID", groupId);
            PrefUtils.putString(activity, activity.user_Id + "-EM_LocalGroupName", activity.myGroupName);
            activity.serverHandler.sendEmptyMessage(ServerHandler2.OPEN_GROUP_ROOM);
        } catch (EaseMobException e) {
            activity.serverHandler.sendEmptyMessage(ServerHandler2.JOIN_GROUP_FAILED);
        }
    }
}
