/*
 * Follows the customer chat from the live page. With DUIA_CHAT set to XNChat and a settingID
 * stored, LivingActivity's chat button starts XNActivity. The first XNActivity shows a single
 * greeting and records is_send_xn. A second one built from the same intent shows nothing, because
 * that preference is already set. The preference written by the first run is the only state the
 * two activities share, so their order matters.
 */
package com.evdanix.kj.kjb.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.app.model.ChatMessage;
import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.ForumTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import duia.com.ssx.activity.main.LivingActivity;
import duia.com.ssx.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XNActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLivePagesChatButtonOpensTheCustomerChatWhichGreetsOnlyOnce() throws Exception {
        // commit writes synchronously, so the settingID is in place before LivingActivity reads it
        // during setup().
        app.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
                .putString("settingID", "kf_9001").commit();
        PrefUtils.putString(app, "DUIA_CHAT", "XNChat");
        LivingActivity living = Robolectric.buildActivity(LivingActivity.class,
                new Intent(app, LivingActivity.class).putExtra("LivingVideo_Id", 7001)).setup().get();
        living.findViewById(R.id.iv_qq).performClick();
        Intent chat = ForumTests.nextStartedActivity();
        assertEquals(XNActivity.class.getName(), chat.getComponent().getClassName());

        XNActivity first = Robolectric.buildActivity(XNActivity.class, chat).setup().get();
        final ListView list = (ListView) first.findViewById(R.id.chatListView);
        // The greeting shows up only after a delay, so the looper is advanced 1.5 s before polling
        // the adapter.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(ForumTests.waitFor(() -> list.getAdapter().getCount() > 0));
        assertEquals("您好", ((ChatMessage) list.getAdapter().getItem(0)).getContent());
        assertTrue(PrefUtils.getBoolean(app, "is_send_xn", false));
        first.finish();

        XNActivity again = Robolectric.buildActivity(XNActivity.class, chat).setup().get();
        // Advancing 2 s, sleeping and idling again gives both delayed looper tasks and background
        // work time to add a greeting. This way the empty count means no greeting was sent, not
        // that one has not arrived yet.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) again.findViewById(R.id.chatListView)).getAdapter().getCount());
    }
}
