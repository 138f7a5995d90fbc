/*
 * Robolectric tests of what the application's start-up hands to its feature modules' preference
 * stores, and of a non-main process skipping that setup. The application is the instance
 * Robolectric built for the test, so the first test sees the values from its automatic start on
 * fresh preferences. The other tests seed preferences, a user or the process list, then call
 * onCreate again on the same instance and read the stores back.
 */
package com.garvador.app.Tiiku.Duia.KJZ.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.preference.PreferenceManager;

import com.evdanix.jsssx.R;
import com.evdanix.onlineconfig.client.OnlineConfigEnv;
import com.evdanix.zhibo.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import duia.com.ssx.bean.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SSXApplicationTest {

    /**
     * The cast holds because the runner boots TestSSXApplication, a subclass of SSXApplication.
     */
    private final SSXApplication app = (SSXApplication) RuntimeEnvironment.getApplication();

    /**
     * Each module reads its own private store, such as kjb_lib or video_settings, so assertions
     * open the store by name.
     */
    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartHandsTheModulesSkuUserAndEnvironment() {
        // onCreate has published the running application as the static instance.
        assertSame(app, SSXApplication.instance);
        // no user logged in: the empty id goes to the modules as 0
        assertEquals(1, PrefUtils.getInt("skuId", -1));
        assertEquals(0, PrefUtils.getInt("userId", -1));
        assertEquals("release", PrefUtils.getString("apiEnv", null));
        assertEquals("com.garvador.jsssx.living.receiver", PrefUtils.getString("receiverAction", null));
        assertEquals(3, OnlineConfigEnv.getEnvironment());
        SharedPreferences exam = prefs("kjb_lib");
        assertEquals(0, exam.getInt("userId", -1));
        assertEquals("release", exam.getString("env", null));
        // The exam module receives the main colour resolved from resources, so it tracks
        // R.color.maincolor rather than a fixed value.
        assertEquals(app.getResources().getColor(R.color.maincolor), exam.getInt("mainColor", 0));
        // With no stored SD-card choice the video module gets storage type 1; the next test stores
        // is_choose_SDCard false and gets 0.
        assertEquals(1, prefs("video_settings").getInt("storageType", -1));
        assertTrue(prefs("video_settings").getBoolean("cacheEnabled", false));
        SharedPreferences shell = PreferenceManager.getDefaultSharedPreferences(app);
        // A first start sets openxn in the default preferences but leaves show_xn absent; a later
        // start sets show_xn to true.
        assertTrue(shell.getBoolean("openxn", false));
        assertFalse(shell.contains("show_xn"));
    }

    @Test
    public void laterStartTakesStoredSkuStorageAndUserAndShowsXn() {
        // Stored values from an earlier session: sku 3 and the SD-card choice turned off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("ssx_sku", 3)
                .putBoolean("is_choose_SDCard", false).apply();
        User user = new User();
        user.setId(123);
        user.setUsername("li");
        // The user is set before onCreate, so the restart passes id 123 and the name instead of
        // the empty id.
        app.setUser(user);

        // Calling onCreate a second time on the same instance replays start-up with these stored
        // values.
        app.onCreate();

        assertEquals(3, PrefUtils.getInt("skuId", -1));
        assertEquals(123, PrefUtils.getInt("userId", -1));
        assertEquals("li", PrefUtils.getString("userName", null));
        assertEquals(3, prefs("kjb_lib").getInt("sku", -1));
        assertEquals(0, prefs("video_settings").getInt("storageType", -1));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("show_xn", false));
    }

    @Test
    public void otherProcessSkipsTheModuleSetup() {
        // Cleared first, so the absence of openxn afterwards can only mean this start skipped the
        // setup.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        // The shadow reports the current pid under a name with a :push suffix, so the application
        // sees itself running outside the main process.
        info.processName = app.getPackageName() + ":push";
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(info));

        app.onCreate();

        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("openxn"));
    }
}
