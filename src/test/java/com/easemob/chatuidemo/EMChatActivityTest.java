/*
 * Robolectric test of EMChatActivity.startChatActivity, run twice after logging out each time. The
 * first call, with id "42", must start MyChatActivity and pass "42" as the userId extra. The
 * second call, with an empty id, must pass "265" instead. After it, the chat manager's current
 * user and DemoApplication's user name must both be the account name "planner_a".
 */
package com.easemob.chatuidemo;

import android.app.Activity;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.activity.MyChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EMChatActivityTest {

    @Test
    public void anAccountThatExistsStillLogsInAndOpensTheChat() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Logs out first, so startChatActivity has to log in again.
        EMChatManager.getInstance().logout();
        EMChatActivity.startChatActivity(from, "42", "planner_a");
        // getNextStartedActivity takes the intent off the shadow's queue, so the second check sees
        // only the second call.
        Intent first = shadowOf(from).getNextStartedActivity();
        assertEquals(MyChatActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("42", first.getStringExtra("userId"));

        EMChatManager.getInstance().logout();
        // Empty id with the same account name: the fallback id is expected.
        EMChatActivity.startChatActivity(from, "", "planner_a");
        Intent second = shadowOf(from).getNextStartedActivity();
        assertEquals("265", second.getStringExtra("userId"));
        assertEquals("planner_a", EMChatManager.getInstance().getCurrentUser());
        assertEquals("planner_a", DemoApplication.getInstance().getUserName());
    }
}
