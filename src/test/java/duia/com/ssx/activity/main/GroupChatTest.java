/*
 * Walks an administrator from the home grid into the group list and then into one city chat room,
 * end to end against the stub server. It registers or logs in an account, stores the login and
 * province preferences the screens read, and follows each started intent by building the activity
 * it names. It also checks that the group list is cached per user in shared preferences and that a
 * flag is set once the server fetch completes. A second account then opens the same room, sees the
 * first message and replies, and the chat library's conversation shows both senders in order.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.evdanix.jsssx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import duia.com.ssx.bean.GroupsChat;
import duia.com.ssx.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void adminGetsEveryGroupFromHomeCachedForHimAndChatsInARoom() throws Exception {
        // The server must be running before the account call, because the account is created over
        // HTTP.
        server.StubServer.start();
        int admin = ServerCalls.account("groupadmin", "admin@learning.example");
        // Login state, user id and the per-user province key are all stored before the home screen
        // is built, because the screens read them when they open.
        PrefUtils.putBoolean(app, "is_login", true);
        PrefUtils.putString(app, "User_id", String.valueOf(admin));
        PrefUtils.putString(app, admin + "-UserProviceName", "广东");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        ((GridView) home.findViewById(R.id.gv_home)).performItemClick(null, 1, 1);
        Intent opened = ScreenWaits.nextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), opened.getComponent().getClassName());
        GroupChatActivity groups = Robolectric.buildActivity(GroupChatActivity.class, opened).setup().get();

        // four provinces, each a header row and its cities: 2 + 3 + 3 + 2 rows
        ListView list = (ListView) groups.findViewById(R.id.list);
        // The rows are grouped by province, each block being a header row followed by its cities.
        // With 2 + 3 + 3 + 2 rows, the second block covers positions 2 to 4, so position 3 is the
        // first city of the second province.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("广州", ((GroupsChat.City) list.getAdapter().getItem(3)).getName());
        // The groups are stored in a preferences file named after the user id, under the key
        // "groups". A missing entry reads as "", which would fail the contains check that follows.
        String cached = app.getSharedPreferences(admin + "_groups", Context.MODE_PRIVATE).getString("groups", "");
        assertTrue(cached.contains("142000011"));
        // The wait lets the server fetch finish and set its per-user flag before the room is
        // opened, so the later steps do not race with that background work.
        ServerCalls.waitFor(() -> PrefUtils.getBoolean(app, admin + "_getGroupsFromServer", false));

        // The click uses the same position, 3, as the city asserted above, so the room opened is
        // the one for 广州.
        list.performItemClick(null, 3, 3);
        Intent roomIntent = ScreenWaits.nextStartedActivity();
        assertEquals("142000011", roomIntent.getStringExtra("roomId"));
        // The room name joins the province and the city with a slash.
        assertEquals("广东/广州", roomIntent.getStringExtra("roomName"));
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, roomIntent).setup().get();
        ((EditText) room.findViewById(R.id.em_chat_input)).setText("今天的直播几点开始？");
        room.findViewById(R.id.em_chat_send).performClick();

        ListView messages = (ListView) room.findViewById(R.id.em_chat_list);
        // Each chat row is shown as the sender id, a full-width colon, and then the text. The
        // newest message is the last adapter item.
        assertEquals(admin + "：今天的直播几点开始？", messages.getAdapter().getItem(messages.getAdapter().getCount() - 1));

        // a second member, logged in to the chat, sees it in the same room and answers through the chat group
        int member = ServerCalls.account("groupmember", "member@learning.example");
        // The second user is logged into the chat library before its room screen is built, so the
        // reply below is sent as that user.
        EMChatManager.getInstance().login(String.valueOf(member), "CHAT_PASSWORD_PLACEHOLDER", null);
        ChatRoomActivity other = Robolectric.buildActivity(ChatRoomActivity.class,
                new Intent(roomIntent).putExtra("userId", String.valueOf(member))).setup().get();
        ListView seen = (ListView) other.findViewById(R.id.em_chat_list);
        assertEquals(admin + "：今天的直播几点开始？", seen.getAdapter().getItem(seen.getAdapter().getCount() - 1));
        ((EditText) other.findViewById(R.id.em_chat_input)).setText("晚上八点");
        other.findViewById(R.id.em_chat_send).performClick();
        List<EMMessage> sent = EMChatManager.getInstance().getConversation("142000011").getAllMessages();
        // In the library's conversation for the room id, the second-last message is the
        // administrator's and the last is the member's reply, so the order of sending is kept.
        assertEquals(String.valueOf(admin), sent.get(sent.size() - 2).getFrom());
        assertEquals(member + "", sent.get(sent.size() - 1).getFrom());
        assertEquals("晚上八点", ((TextMessageBody) sent.get(sent.size() - 1).getBody()).getMessage());
    }
}
