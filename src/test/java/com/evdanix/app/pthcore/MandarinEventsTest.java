/*
 * Covers three separate pieces of the module. EventNames builds click-event names from the app
 * type in AppConfig, a page key and an action. ConsultationTracker writes video views into a
 * preference only once a register scene has been saved. A receiver handles the live SDK's login
 * broadcast by opening LoginActivity.
 */
package com.evdanix.app.pthcore;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.app.pthcore.consultation.ConsultationTracker;
import com.evdanix.app.pthcore.consultation.RegisterConsultationConfig;
import com.evdanix.app.pthcore.event.EventKeys;
import com.evdanix.app.pthcore.event.EventNames;
import com.evdanix.app.pthcore.init.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.com.ssx.activity.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mandarin module's statistics names, consultation counters and live-SDK receiver. */
@RunWith(RobolectricTestRunner.class)
public class MandarinEventsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPageKeyKeepsItsOwnNameInTheEventName() {
        // The app type set here becomes the "8_" prefix of every name checked below.
        AppConfig.getInstance().setAppType(8);

        assertEquals("8_REPORT_a_go_listen_tape_click",
                EventNames.clickEventName(EventKeys.REPORT.key, "a_go_listen_tape"));
        assertEquals("8_VipPay_pay_submit_click", EventNames.clickEventName(EventKeys.VipPay.key, "pay_submit"));
        // KeyC's key value "a$c" appears exactly as stored, special character included, between
        // the prefix and the action.
        assertEquals("8_a$c_x_click", EventNames.clickEventName(EventKeys.KeyC.key, "x"));
    }

    @Test
    public void videoViewsCountOnlyInASceneTheUserWasSentToRegisterFrom() {
        // The tracker works through AppConfig's application, so that is set before any tracking.
        AppConfig.getInstance().setApplication(app);

        ConsultationTracker.trackVideoWatch(768);
        // With no scene saved yet, the view of sku 768 is not recorded and the preference keeps
        // its default.
        assertEquals("", PreferenceUtils.getString(app, "SaveRegisterConsultationConfig", ""));

        RegisterConsultationConfig.getInstance().saveSceneAndPosition("home", "r_home");
        // After a scene and position are saved, the same call records the view: the saved text
        // then names the scene, sku 768 and "watchVideo".
        ConsultationTracker.trackVideoWatch(768);

        String saved = PreferenceUtils.getString(app, "SaveRegisterConsultationConfig", "");
        assertTrue(saved, saved.contains("home"));
        assertTrue(saved, saved.contains("768") && saved.contains("watchVideo"));
    }

    @Test
    public void theLiveSdkLoginBroadcastOpensTheLoginScreen() {
        // The package is set so the broadcast goes only to this app's receivers; "location" is the
        // extra that should reach the login screen.
        app.sendBroadcast(new Intent("duia.living.outside.JUMP_LOGIN").setPackage(app.getPackageName())
                .putExtra("location", "直播底部"));
        // Lets the receiver run before the started activity is read.
        shadowOf(app.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The location arrives inside a "scheme" bundle, not as a top-level extra.
        Bundle scheme = started.getBundleExtra("scheme");
        assertEquals("直播底部", scheme.getString("location"));
        // The receiver sets at least one launch flag on the intent.
        assertFalse(started.getFlags() == 0);
    }
}
