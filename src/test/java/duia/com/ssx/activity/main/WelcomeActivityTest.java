/*
 * Robolectric tests of the splash screen. They check what it copies into the app's own preferences
 * and static config, how it prunes stored download rows against the files on disk, and which
 * screen it opens next. The second test follows a notification extra through the splash to home
 * and on to the live-class screen.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.evdanix.kj.kjb.config.AppConfig;
import com.garvador.app.Tiiku.Duia.KJZ.videodb.CachedShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import duia.com.ssx.db.MyDownloadDao;
import duia.com.ssx.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static CachedShow row(String title) {
        CachedShow show = new CachedShow();
        show.setTitle(title);
        show.setVideoSubject("1");
        show.setDownloadState("true");
        return show;
    }

    @Test
    public void splashKeepsOnlineParamsLoginAndVideoRowsThenOpensHome() throws Exception {
        // Values placed in the online-config preferences file must be copied into the app's own
        // preferences, and DUIA_CHAT must be set to QQ.
        app.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
                .putString("QQ_NUMBER", "80012").putString("FORCE_UPDATE", "true").commit();
        PrefUtils.putBoolean(app, "is_login", true);
        // User_id is stored as the string "7" and must reach AppConfig as the int 7.
        PrefUtils.putString(app, "User_id", "7");
        MyDownloadDao dao = new MyDownloadDao(app);
        dao.add(row("gone"));
        dao.add(row("kept"));
        File dir = new File(Environment.getExternalStorageDirectory(), "jsSSX/video/中学");
        dir.mkdirs();
        // Only kept.mp4 exists under jsSSX/video/中学, so the splash must drop the "gone" row and
        // keep the "kept" one. Both rows use subject "1", which the later checks query.
        new File(dir, "kept.mp4").createNewFile();

        Robolectric.buildActivity(WelcomeActivity.class).setup();

        assertEquals("80012", PrefUtils.getString(app, "QQ_NUMBER", ""));
        assertEquals("true", PrefUtils.getString(app, "FORCE_UPDATE", ""));
        assertEquals("QQ", PrefUtils.getString(app, "DUIA_CHAT", ""));
        assertEquals(7, AppConfig.getUserId());
        assertFalse(dao.findBoolean("gone", "1"));
        assertTrue(dao.findBoolean("kept", "1"));
        Intent next = ScreenWaits.nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("duiaSSX_class_notify"));
    }

    @Test
    public void liveClassNotificationGoesOnToTheLiveRoom() throws Exception {
        // The incoming key is duiaSSX_Class_Notify with a capital C, while home receives
        // duiaSSX_class_notify. Home, given that extra, must open ZhiboActivity on the MIDDLE tab.
        Intent notified = new Intent(app, WelcomeActivity.class).putExtra("duiaSSX_Class_Notify", "YES");
        Robolectric.buildActivity(WelcomeActivity.class, notified).setup();
        Intent home = ScreenWaits.nextStartedActivity();
        assertEquals("YES", home.getStringExtra("duiaSSX_class_notify"));

        Robolectric.buildActivity(HomeActivity.class, home).setup();

        Intent live = ScreenWaits.nextStartedActivity();
        assertEquals(ZhiboActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("MIDDLE", live.getStringExtra("tab_choose"));
    }
}
