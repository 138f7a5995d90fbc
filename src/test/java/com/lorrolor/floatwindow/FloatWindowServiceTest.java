/*
 * Robolectric tests of the chat SDK's entry screen and its floating window. The first test checks
 * that the start-up activity starts the service, fills AppConfig and closes itself. The second
 * opens a Chat screen so that a visitor session exists, and polls until its messages are stored.
 * It then shows the floating button through FloatWindowService and clicks it. Finally it reads the
 * session row in the list that opens and checks that destroying the service removes the window.
 */
package com.lorrolor.floatwindow;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.lorrolor.MessageReceived;
import com.lorrolor.callback.ConnectionCallback;
import com.lorrolor.device.DeviceInfo;
import com.lorrolor.listener.ChatListener;
import com.lorrolor.menu.Chat;
import com.lorrolor.menu.Listservice;
import com.lorrolor.utils.AppConfig;
import com.lorrolor.utils.ServiceList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theStartUpScreenConnectsAndCloses() {
        MessageReceived start = Robolectric.buildActivity(MessageReceived.class,
                new Intent(app, MessageReceived.class).putExtra("userid", "f1")).setup().get();

        // By the end of setup the entry screen has finished, the service flag is set, and the
        // agent server matches the value stored in the servicelist store.
        assertTrue(start.isFinishing());
        assertTrue(AppConfig.serviceStarted);
        assertEquals(AppConfig.agentServer, ServiceList.getInstance(app, "servicelist").get("agentserver"));
        assertNotNull(AppConfig.agentServer);
    }

    @Test
    public void theFloatingButtonOpensAVisitorsSessionListWithTheChatsProduct() throws Exception {
        // ANDROID_ID is set before the chat screen starts, so every later read during this test
        // gets the same value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Intent chat = new Intent(app, Chat.class).putExtra("settingid", "kf_9001_2")
                .putExtra("group", "报班咨询").putExtra("name", "面试冲刺班").putExtra("id", "301")
                .putExtra("price", "1980").putExtra("currency", "元");
        Robolectric.buildActivity(Chat.class, chat).setup();
        // The session key is rebuilt from the site id and the visitor name, so the chat's stored
        // messages can be looked up.
        String visitor = "guest" + DeviceInfo.getPcId(app);
        String session = DeviceInfo.getSiteId(app) + "_ISME9754_" + visitor;
        ConnectionCallback store = new ConnectionCallback(new ChatListener(app));
        // Polls up to 50 times at 50 ms, about 2.5 s, then carries on, leaving the session-list
        // check below to fail if nothing was stored.
        for (int i = 0; i < 50 && store.loadMessages(session).isEmpty(); i++) {
            Thread.sleep(50);
        }

        // Overlay permission is granted before the service is created. idle() then runs whatever
        // the service posted to the main looper before the window is checked.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class,
                new Intent(app, FloatWindowService.class)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FloatWindowPermission.isWindowShowing());

        // The floating button's click starts Listservice, which is read back from the
        // started-activities queue.
        FloatWindowManager.window.performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(Listservice.class.getName(), list.getComponent().getClassName());
        Listservice sessions = Robolectric.buildActivity(Listservice.class, list).setup().get();
        ListView rows = (ListView) sessions.findViewById(R.id.sdk_service_list);
        // A single row: the session from the chat above, beginning with the product name, price
        // and currency passed to Chat.
        assertEquals(1, rows.getAdapter().getCount());
        String row = ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.chat_grid_text))
                .getText().toString();
        assertTrue(row, row.startsWith("面试冲刺班\n1980 元"));

        service.destroy();
        assertFalse(FloatWindowPermission.isWindowShowing());
        // After destroy the window is gone and the visitor name remains in the useridinfo store.
        assertEquals(visitor, ServiceList.getInstance(app, "useridinfo").get("userid"));
    }
}
