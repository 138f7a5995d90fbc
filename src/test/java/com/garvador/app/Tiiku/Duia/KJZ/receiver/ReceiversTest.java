/*
 * Robolectric tests of the app's broadcast receivers. Each test sends a broadcast, runs the main
 * looper so the receiver handles it, and then checks either the notification posted or the
 * activity started. Reminder broadcasts post notifications whose content intent opens the home
 * screen. Module broadcasts, whose actions are built from the package name, open the welcome,
 * login, chat or feedback screens. The video broadcast picks its screen from an int extra.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;
import com.evdanix.zhibo.common.SlidingMenuContract;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.activity.main.HomeActivity;
import duia.com.ssx.activity.main.WelcomeActivity;
import duia.com.ssx.activity.main.XNWebContentActivity;
import duia.com.ssx.activity.usercenter.UmengResActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Delivery is queued on the main looper, so idle() must run before the started activity can be
     * read. The result is null when nothing started. getNextStartedActivity removes the intent it
     * returns, so a following call sees only later starts.
     */
    private Intent send(Intent broadcast) {
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Throws if the intent has no explicit component, which fails the test.
     */
    private static String screen(Intent started) {
        return started.getComponent().getClassName();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void reminderBroadcastsPostANotificationThatOpensHome() {
        // An exam-alarm value of 45 neither posts a notification nor starts a screen, whereas 30
        // posts one with the matching text resource.
        assertNull(send(new Intent(SlidingMenuContract.ACTION_EXAM_ALARM).putExtra("exame", "45")));
        assertTrue(notifications().isEmpty());

        send(new Intent(SlidingMenuContract.ACTION_EXAM_ALARM).putExtra("exame", "30"));
        Notification exam = notifications().get(0);
        assertEquals(app.getString(R.string.notification_30), exam.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(HomeActivity.class.getName(),
                screen(shadowOf(exam.contentIntent).getSavedIntent()));
        // Posting the exam notification also records a positive time in the exame store.
        assertTrue(app.getSharedPreferences("exame", 0).getLong("time", 0) > 0);

        // The seven-days broadcast is sent with a home screen running. Afterwards the only
        // notification left is the seven-day one, so the exam notification is no longer listed.
        Robolectric.buildActivity(HomeActivity.class).setup();
        send(new Intent("sevendays"));
        assertEquals(1, notifications().size());
        assertEquals("您已经7天没有学习了，要加油呦!", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void moduleBroadcastsOpenTheScreensTheyAskFor() {
        String pkg = app.getPackageName();
        // Action strings are the package name plus a suffix, so they follow the build's package.
        assertEquals(WelcomeActivity.class.getName(), screen(send(new Intent(pkg + ".restartApp"))));
        assertEquals(LoginActivity.class.getName(), screen(send(new Intent(pkg + ".kjb.login"))));
        assertEquals(XNWebContentActivity.class.getName(), screen(send(new Intent(pkg + ".kjb.xiaoneng"))));
        // Two different actions lead to the same chat screen.
        assertEquals(XNWebContentActivity.class.getName(), screen(send(new Intent(pkg + ".startxn"))));
        assertEquals(UmengResActivity.class.getName(), screen(send(new Intent(pkg + ".npsFeedbackShare"))));
    }

    @Test
    public void videoModuleBroadcastsFollowTheirMenuCode() {
        Intent video = new Intent(app.getPackageName() + ".video");
        // Without a broadcastMeun extra nothing starts. Codes 1, 2 and 4 open login, chat and the
        // topic detail screen.
        assertNull(send(video));
        assertEquals(LoginActivity.class.getName(), screen(send(new Intent(video).putExtra("broadcastMeun", 1))));
        assertEquals(XNWebContentActivity.class.getName(), screen(send(new Intent(video).putExtra("broadcastMeun", 2))));

        // Code 4 forwards the stored ssx_topic id as topicId and sets topiIsBaoban to 1.
        PrefsHelper.putValue(app, "ssx_topic", 139045);
        Intent signUp = send(new Intent(video).putExtra("broadcastMeun", 4));
        assertEquals(NewsDetailActivity.class.getName(), screen(signUp));
        assertEquals(139045, signUp.getIntExtra("topicId", 0));
        assertEquals(1, signUp.getIntExtra("topiIsBaoban", 0));
    }
}
