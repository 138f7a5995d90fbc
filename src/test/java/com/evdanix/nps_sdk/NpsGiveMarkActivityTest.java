/*
 * Exercises the NPS score screen end to end: open() launches NpsGiveMarkActivity for user 7,
 * submit() checks one score radio button and clicks submit, and waitFor() pumps the main looper
 * until the asynchronous reply has changed the screen. A score of 9 ends in a share prompt, a
 * score of 6 ends in a feedback prompt whose positive button opens UmengResActivity, and with
 * environment 1 the submit fails, sets lastSubmitMarkScoreFail in library_prefs and shows a toast
 * instead of a dialog. The first and third tests also check that lastMarkScore holds the chosen
 * score whether or not the submit succeeded.
 */
package com.evdanix.nps_sdk;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdanix.library.utils.PrefsUtils;
import com.evdanix.nps_sdk.activity.NpsGiveMarkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import duia.com.ssx.activity.usercenter.UmengResActivity;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The score survey on the replacement server (app type 8 from the manifest). */
@RunWith(RobolectricTestRunner.class)
public class NpsGiveMarkActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(); submit() and the assertions read it, so open() must run first in every test.
     */
    private NpsGiveMarkActivity screen;

    @Before
    public void start() {
        // Runs before each test, so the server is started before any screen is opened.
        StubServer.start();
    }

    private void open() {
        Intent intent = new Intent(app, NpsGiveMarkActivity.class).putExtra("userId", 7);
        screen = Robolectric.buildActivity(NpsGiveMarkActivity.class, intent).setup().get();
    }

    /**
     * scoreButton is a radio button id, not a score. The submit view is returned so callers can
     * poll its text.
     */
    private TextView submit(int scoreButton) {
        ((RadioGroup) screen.findViewById(R.id.nps_give_mark_is_mark_score_rg)).check(scoreButton);
        TextView submit = screen.findViewById(R.id.nps_give_a_mark_submit_tv);
        submit.performClick();
        return submit;
    }

    /**
     * Mode 0 is MODE_PRIVATE; an unset flag reads as false, so a store that never recorded a
     * failure counts as no failure.
     */
    private boolean failedLast() {
        return app.getSharedPreferences("library_prefs", 0).getBoolean("lastSubmitMarkScoreFail", false);
    }

    @Test
    public void highScoreIsSubmittedThenAsksToShare() throws Exception {
        open();
        final TextView submit = submit(R.id.nps_give_mark_is_mark_score_rb9);
        final String done = app.getString(R.string.nps_submited);
        // Both the button text and the dialog are polled because they change at different times;
        // contentEquals is used because getText returns a CharSequence.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return done.contentEquals(submit.getText()) && ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        assertEquals("谢谢您的肯定！愿意把我们推荐给同样在备考教师资格证的朋友吗？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // rb9 stores the score 9.
        assertEquals(9, PrefsUtils.getInt(app, "lastMarkScore", 0));
        assertFalse(failedLast());
    }

    @Test
    public void lowScoreAsksForFeedbackAndOpensIt() throws Exception {
        open();
        submit(R.id.nps_give_mark_is_mark_score_rb6);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("很抱歉没能让您满意，告诉我们哪里需要改进吧", shadowOf(prompt).getMessage().toString());
        // Once the looper is idled after the positive click, the screen has started
        // UmengResActivity and is finishing.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UmengResActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unreachableServerLeavesTheSubmitFailedAndNoPrompt() throws Exception {
        // environment 1: the rd server, which cannot be reached here
        PrefsUtils.putInt(app, "environment", 1);
        // The environment is stored before open(), so the screen already sees it when it is
        // created and when it submits.
        open();
        submit(R.id.nps_give_mark_is_mark_score_rb8);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return failedLast() && ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("获取分享文案失败，我咋分享啊,快去后台配置吧", ShadowToast.getTextOfLatestToast());
        // No dialog appears on failure, yet the score 8 from rb8 is still stored, and the button
        // keeps its nps_submit text instead of nps_submited.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(8, PrefsUtils.getInt(app, "lastMarkScore", 0));
        assertEquals(app.getString(R.string.nps_submit), screen.<TextView>findViewById(R.id.nps_give_a_mark_submit_tv).getText().toString());
    }

    /**
     * Up to 60 rounds of idling the looper, checking and sleeping 100 ms, about six seconds in
     * all. The sleep gives background replies time to arrive, and idle() runs whatever they posted
     * to the main thread. The AssertionError turns a timeout into a test failure.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
