/*
 * Handles HomeActivity's messages on the main looper. LectureApi replies arrive as
 * REQUEST_LIVING_INFO and REQUEST_GROUP_INFO. The threads that log into chat and fetch groups post
 * the local codes declared here. Most branches first dismiss the activity's progress dialog and
 * then open a screen or show a toast. The live-info branch only updates is_Living and live_iD and
 * redraws the grid. The group-info branch either hands the raw reply to GroupChatActivity or joins
 * the group of the user's saved area.
 */
package duia.com.ssx.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.easemob.chatuidemo.EMChatActivity;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.api.LectureApi;
import duia.com.ssx.bean.GroupsChat;
import duia.com.ssx.bean.LiveList;
import duia.com.ssx.utils.GsonUtil;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.ToastUtils2;

/**
 * The home screen's handler: replies of LectureApi (live info, study-group info) and the steps of
 * the chat logins and group look-ups run on other threads.
 */
public class ServerHandler2 extends Handler {

    /** Not logged in to the app. */
    static final int NOT_LOGGED_IN = 345;
    /** Chat logged in with the device for the one-to-one chat with the study planner. */
    static final int PLANNER_CHAT_READY = 2384;
    /**
     * Chat login or group fetch failed; handled the same way as JOIN_GROUP_FAILED.
     */
    static final int CHAT_LOGIN_FAILED = 2385;
    /** The user's study group is joined: open its room. */
    static final int OPEN_GROUP_ROOM = 2386;
    /** The user has no study group yet: look one up for the exam area. */
    static final int FIND_GROUP = 2387;
    /**
     * Joining the local group failed; shares the connection-failed toast with CHAT_LOGIN_FAILED.
     */
    static final int JOIN_GROUP_FAILED = 2388;

    private final HomeActivity activity;

    public ServerHandler2(HomeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LectureApi.REQUEST_LIVING_INFO:
                // A failed live-info request changes nothing and shows nothing.
                if (msg.arg1 == LectureApi.STATE_OK) {
                    showLivingInfo((String) msg.obj);
                }
                break;
            case LectureApi.REQUEST_GROUP_INFO:
                // The dialog is closed before the result is checked, so it closes on both success
                // and failure.
                activity.dismissProgressDialog();
                if (msg.arg1 == LectureApi.STATE_OK) {
                    openGroup((String) msg.obj);
                } else {
                    ToastUtils2.showToast(activity, "获取学习群失败");
                }
                break;
            case NOT_LOGGED_IN:
                ToastUtils2.showToast(activity, "请先登录");
                activity.startActivity(new Intent(activity, LoginActivity.class));
                break;
            case PLANNER_CHAT_READY:
                activity.dismissProgressDialog();
                EMChatActivity.startChatActivity(activity,
                        PrefUtils.getString(activity, "EM_NUMBER", "265"));
                break;
            case OPEN_GROUP_ROOM:
                activity.dismissProgressDialog();
                Intent room = new Intent(activity, ChatRoomActivity.class);
                room.putExtra("roomId", activity.myGroupID);
                room.putExtra("roomName", activity.myGroupName);
                // Concatenating with "" turns the user id into a String extra.
                room.putExtra("userId", activity.user_Id + "");
                activity.startActivity(room);
                break;
            case FIND_GROUP:
                activity.dismissProgressDialog();
                activity.goToEMGroupChat();
                break;
            case CHAT_LOGIN_FAILED:
            case JOIN_GROUP_FAILED:
                activity.dismissProgressDialog();
                ToastUtils2.showToast(activity, "连接失败，请稍后再试");
                break;
            default:
                break;
        }
    }

    /** The level's session on air now (states 1) or the next one; none leaves the grid as it is. */
    private void showLivingInfo(String body) {
        try {
            JSONObject reply = new JSONObject(body);
            // A null resInfo means no session, so is_Living goes false and live_iD keeps its old
            // value.
            if (reply.isNull("resInfo")) {
                activity.is_Living = false;
            } else {
                LiveList live = GsonUtil.fromJson(reply.getJSONObject("resInfo").toString(), LiveList.class);
                // Only states 1 counts as live; any other value sets is_Living false but still
                // stores the id.
                activity.is_Living = live.getStates() == 1;
                activity.live_iD = Integer.parseInt(live.getId());
            }
            // The grid is redrawn in both branches, once is_Living and live_iD are set.
            activity.refreshGridView();
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the grid is not redrawn.
            LogUtils.e("live info: " + e.getMessage());
        }
    }

    /**
     * A group admin chooses among the groups; any other user joins the group of the exam area
     * (province and city) he has set.
     */
    private void openGroup(String body) {
        GroupsChat chat = GsonUtil.fromJson(body, GroupsChat.class);
        GroupsChat.GroupAdmin admin = chat.getGroupAdmin();
        // A userType of 2 skips the area match and passes the whole reply body on as
        // result_Admins.
        if (admin.getUserType() == 2) {
            Intent intent = new Intent(activity, GroupChatActivity.class);
            intent.putExtra("result_Admins", body);
            activity.startActivity(intent);
            return;
        }
        // Province and city are read from per-user preference keys, the user id followed by
        // "-UserProviceName" and "-UserCitiesName". Unset values are "", which matches only an
        // entry with that exact name.
        String province = PrefUtils.getString(activity, activity.user_Id + "-UserProviceName", "");
        String city = PrefUtils.getString(activity, activity.user_Id + "-UserCitiesName", "");
        List<GroupsChat.Groups> groups = admin.getGroups();
        for (GroupsChat.Groups group : groups) {
            // Entries for other provinces are skipped. Several entries with the same province are
            // all searched, in order, until a city matches.
            if (!province.equals(group.getProvince())) {
                continue;
            }
            for (GroupsChat.City c : group.getCity()) {
                if (city.equals(c.getName())) {
                    // The group name is shown as province/city, for example a match of Jiangsu and
                    // Nanjing gives "Jiangsu/Nanjing".
                    activity.myGroupName = province + "/" + c.getName();
                    // The first group listed for the city is joined, and the first matching city
                    // ends the search.
                    activity.joinLocalGroupChat(c.getGroup().get(0).getGroupId());
                    return;
                }
            }
        }
        // Reached only when no province and city pair matched.
        ToastUtils2.showToast(activity, "您所在地区暂无学习群");
    }
}
