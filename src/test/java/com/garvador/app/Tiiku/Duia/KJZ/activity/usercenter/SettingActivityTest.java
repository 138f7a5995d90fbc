/*
 * Tests the settings screen reached from the user centre. Each switch row must write both the
 * app's PrefsHelper key and, where the video module mirrors it, the "video_settings" preferences.
 * The mobile-data test leaves a stopped download in Queues and expects the splash screen to resume
 * it. The path chooser tests cover picking phone storage when an SD card is reported, and the
 * chooser staying closed with only a toast when none is.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import duia.com.ssx.activity.download.DownloadService;
import duia.com.ssx.activity.download.Queues;
import duia.com.ssx.activity.main.WelcomeActivity;
import duia.com.ssx.activity.usercenter.UserCenterActivity;

import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The video module's own preferences, read to check that the settings screen mirrors its
     * switches there.
     */
    private SharedPreferences video() {
        return app.getSharedPreferences("video_settings", Context.MODE_PRIVATE);
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void userCentreOpensSettingsWhoseSwitchesReachThePrefsAndTheVideoModule() {
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        centre.findViewById(R.id.mime_layout_04).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The user-centre row must start SettingActivity, and that same intent is then used to
        // build it.
        Intent started = shadowOf(centre).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started).setup().get();

        // Each row toggles its flag, so two clicks bring it back. The defaults are chosen opposite
        // to the expected value, so each read proves a write.
        setting.findViewById(R.id.rl_setting_01).performClick();
        assertFalse(PrefsHelper.getBoolean(app, "is_alert_open_class", true));
        setting.findViewById(R.id.rl_setting_01).performClick();
        assertTrue(PrefsHelper.getBoolean(app, "is_alert_open_class", false));

        // Turning caching on or off writes is_start_cache and the video module's cacheEnabled
        // together.
        setting.findViewById(R.id.rl_setting_02).performClick();
        assertTrue(PrefsHelper.getBoolean(app, "is_start_cache", false));
        assertTrue(video().getBoolean("cacheEnabled", false));
        setting.findViewById(R.id.rl_setting_02).performClick();
        assertFalse(PrefsHelper.getBoolean(app, "is_start_cache", true));
        assertFalse(video().getBoolean("cacheEnabled", true));
    }

    @Test
    public void mobileDataRowLetsTheSplashResumeCachingOnMobileData() throws Exception {
        // Queues holds state that outlives a single test, so it is restarted before the stopped
        // download is recorded.
        Queues.restart();
        // A loopback socket on a free port accepts connections but never answers, so the resumed
        // download can neither finish nor fail quickly and still counts as a task. The
        // try-with-resources block closes the socket when the test ends.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"))) {
            Queues.stoppedDownload("http://127.0.0.1:" + silent.getLocalPort() + "/v.mp4", new byte[100]);
            SettingActivity setting = open();
            // Caching is switched on before the mobile-data row is clicked.
            setting.findViewById(R.id.rl_setting_02).performClick();
            setting.findViewById(R.id.rl_setting_03).performClick();
            assertTrue(PrefsHelper.getBoolean(app, "is_start_234cache", false));

            Queues.network(false);
            // With Queues.network(false) set, building and then destroying the splash screen is
            // expected to hand the stopped download to the download service.
            Robolectric.buildActivity(WelcomeActivity.class).setup().destroy();
            assertEquals(1, DownloadService.getDownloadBinder(app).getTaskCount());
        }
    }

    @Test
    public void phoneStorageChosenInThePathChooserReachesThePrefsAndTheVideoModule() {
        SettingActivity setting = open();
        // The chooser opens only when an SD card is reported. The last test shows that, left as it
        // is, it never creates the popup.
        setting.hasSdCard = true;
        setting.findViewById(R.id.rl_setting_download_path_choose).performClick();
        setting.pathPopup.getContentView().findViewById(R.id.rl_phone).performClick();
        setting.pathPopup.getContentView().findViewById(R.id.pop_ok_tv).performClick();

        assertFalse(PrefsHelper.getBoolean(app, "is_choose_SDCard", true));
        // Choosing phone storage writes storageType 0, and the default -1 shows that the value was
        // written.
        assertEquals(0, video().getInt("storageType", -1));
        assertEquals("手机存储", ((TextView) setting.findViewById(R.id.tv_download_choose_name)).getText().toString());
        assertFalse(setting.pathPopup.isShowing());
    }

    @Test
    public void withoutAnSdCardThePathChooserStaysClosed() {
        SettingActivity setting = open();
        setting.findViewById(R.id.rl_setting_download_path_choose).performClick();
        // The popup field stays null because the chooser never creates it, and only the toast
        // tells the user why.
        assertNull(setting.pathPopup);
        assertEquals("您的手机缺少外置SD卡,无法选择!", ShadowToast.getTextOfLatestToast());
    }
}
