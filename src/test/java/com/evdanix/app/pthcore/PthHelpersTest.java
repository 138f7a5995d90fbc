/*
 * Robolectric tests for the module's start-up and its helper utilities. Each test stands alone,
 * and only the package check starts StubServer. They check that AppConfig and XnManager are
 * already set up when the application has started. XnMessageListener must broadcast and post a
 * sticky EventBus event only for a non-zero unread count. UserUtils must follow whatever
 * LoginRecord saved. PackageUpdater must answer 0 when the versions match, and ShareImageUtils
 * must write a non-empty PNG to a fixed path. Helpers that work on background threads are waited
 * for with idleUntil.
 */
package com.evdanix.app.pthcore;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;

import com.evdanix.app.pthbase.utils.PthBaseUtils;
import com.evdanix.app.pthcore.activity.main.PthActivity;
import com.evdanix.app.pthcore.bean.PTHXNStickMsg;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.utils.PackageUpdater;
import com.evdanix.app.pthcore.utils.PthPathUtils;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.ResultCodes;
import com.evdanix.app.pthcore.utils.ShareImageUtils;
import com.evdanix.app.pthcore.utils.UserUtils;
import com.evdanix.app.pthcore.utils.XnMessageListener;
import com.evdanix.xn.XnManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.activity.login.LoginRecord;
import duia.com.ssx.bean.User;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mandarin module's start with the app and its helpers: user bridge, chat listener, package check, share image. */
@RunWith(RobolectricTestRunner.class)
public class PthHelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls the condition up to 100 times. Each round advances the main looper by 100 ms of fake
     * time and sleeps 50 ms of real time so background threads can post back. It gives up silently
     * after about 5 s of real time and leaves the failure to the assertion that follows.
     */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void theModuleStartsWithTheAppWithItsTypeChannelAndEnvironment() {
        // Nothing in this test sets the asserted values; they are what AppConfig holds once the
        // application has started.
        AppConfig config = AppConfig.getInstance();

        assertEquals(app, config.getApplication());
        assertEquals(8, config.getAppType());
        assertEquals("official", config.getChannel());
        assertEquals("release", config.getEnvironment());
        assertTrue(config.isRelease());
        assertTrue(XnManager.getInstance().getSDKListener() instanceof XnMessageListener);
    }

    @Test
    public void unreadChatMessagesAreBroadcastAndPostedOnlyWhenThereAreAny() {
        XnMessageListener listener = (XnMessageListener) XnManager.getInstance().getSDKListener();
        // the device's notification sound, which the alert plays
        Uri sound = Uri.parse("content://media/internal/audio/media/1");
        // The alert plays the notification sound. Both the set URI and the default-notification
        // URI are given media info for ShadowMediaPlayer (500 ms duration, no preparation delay),
        // so a player opened on either has media to play.
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION, sound);
        for (Uri uri : new Uri[] {sound, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(500, 0));
        }

        // With a count of 0 no broadcast is sent.
        listener.onUnReadMsg("site", "user", "teacher", 0);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        listener.onUnReadMsg("site", "user", "teacher", 3);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(app.getPackageName() + ".livingsdk.action.xntips", sent.get(0).getAction());
        assertEquals(3, sent.get(0).getIntExtra("total", 0));
        // The event is read with getStickyEvent, so it stays available to subscribers that
        // register later.
        PTHXNStickMsg msg = EventBus.getDefault().getStickyEvent(PTHXNStickMsg.class);
        assertEquals(ResultCodes.codeThree, msg.eventCode);
        assertEquals(3, msg.obj);
    }

    @Test
    public void theUserBridgeFollowsTheAppsLoginAndTheModuleOpensTheAppsLoginScreen() {
        // These checks come before any login in this test and rely on a fresh Robolectric
        // application having no saved user.
        assertFalse(UserUtils.isLoggedIn());
        assertEquals(0, UserUtils.getUserId());
        assertNull(UserUtils.getCurrentUser());
        PthUtils.openLoginAndTrack(app, "home_page", "r_xsydzc_homeregister");
        Intent login = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager yields an activity alias whose targetActivity is
        // LoginActivity.
        ResolveInfo answer = app.getPackageManager().resolveActivity(login, 0);
        assertEquals(LoginActivity.class.getName(), answer.activityInfo.targetActivity);

        User user = new User();
        user.setId(42);
        user.setUsername("lin");
        user.setVip("0");
        LoginRecord.save(app, user, "secret1");

        assertTrue(UserUtils.isLoggedIn());
        assertEquals(42, UserUtils.getUserId());
        assertEquals("lin", UserUtils.getCurrentUser().getUsername());
        // The saved vip "0" reads as not VIP.
        assertFalse(UserUtils.isVip());
    }

    @Test
    public void thePackageCheckReportsNoUpdateWhenTheServerHoldsTheSameVersion() throws Exception {
        StubServer.start();
        // created only: its home page is not laid out, so the screen starts no check of its own
        // (the newest caller's callback gets the answers)
        PthActivity activity = Robolectric.buildActivity(PthActivity.class).create().get();
        // The installed package version is "1", and the server holds the same, so the callback's
        // answer is expected to be 0.
        assertEquals("1", PthBaseUtils.getTextPackageVersion(app));
        AtomicInteger code = new AtomicInteger(-1);

        // -1 marks "no answer yet", which idleUntil waits to leave. The callback's second argument
        // is ignored.
        PackageUpdater.getInstance().checkUpdate(activity, 0, (result, bean) -> code.set(result));
        idleUntil(() -> code.get() != -1);

        assertEquals(0, code.get());
    }

    @Test
    public void aReportIsRenderedIntoTheShareImage() throws Exception {
        AtomicReference<String> path = new AtomicReference<>();

        // The numeric arguments are rendered into the image. onFailure stores an empty path, so
        // the wait ends at once and the equality check fails instead of timing out.
        ShareImageUtils.shareScoreLayout4(app, new ShareImageUtils.ShareCallback() {
            @Override
            public void onSuccess(String p) {
                path.set(p);
            }

            @Override
            public void onFailure() {
                path.set("");
            }
        }, 95, 90.5, 88, 92, 91.2, 60);
        idleUntil(() -> path.get() != null);

        // The image always goes to this fixed path under the app data directory, so each share
        // overwrites the previous file.
        String expected = PthPathUtils.INSTANCE.getAppDataDir() + "/files/share/pic/share.png";
        assertEquals(expected, path.get());
        assertTrue(new File(expected).length() > 0);
    }
}
