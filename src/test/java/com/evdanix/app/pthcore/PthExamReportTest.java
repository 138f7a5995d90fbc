/*
 * Opens ExamReportActivity under Robolectric from an intent carrying a PTHTestServerBean, an exam
 * id and a source code. The tests then check the shown scores, what reached StubServer, and the
 * report's preference flags. StubServer runs once for the whole class and keeps state between
 * tests. That is why each test uses its own exam id (7, 8, 9) and user id (91, 94). The last test
 * shows ExamShareDialogFragment on a bare host activity.
 */
package com.evdanix.app.pthcore;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.app.pthcore.activity.exam.ExamReportActivity;
import com.evdanix.app.pthcore.activity.exam.ExamShareDialogFragment;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import duia.com.ssx.activity.login.LoginRecord;
import duia.com.ssx.bean.User;
import server.StubServer;

import static duia.com.ssx.activity.main.ScreenWaits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam report, as the test runner opens it after a past exam or the new-user test. */
@RunWith(RobolectricTestRunner.class)
public class PthExamReportTest {

    /**
     * The application builds the intents and reads and writes the preferences that the report and
     * dialog use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts StubServer once, before any test, and serves every MandarinApi call the screens and
     * tests make.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * One section holds a single content with the given score and time length and an empty title
     * list; secondType tells the report which section it is.
     */
    private static PTHTestServerBean.GroupBean section(int type, double score, int timeLen) {
        PTHTestServerBean.GroupBean.ContentBean content = new PTHTestServerBean.GroupBean.ContentBean();
        content.setScore(score);
        content.setTimeLen(timeLen);
        content.setTitles(new ArrayList<>());
        PTHTestServerBean.GroupBean group = new PTHTestServerBean.GroupBean();
        group.setSecondType(type);
        group.setContents(Collections.singletonList(content));
        return group;
    }

    /**
     * The first two tests use this full three-section report, so both expect the same 80.0.
     */
    private Intent report(long examId, int source) {
        // sections scored 8 of 10, 16 of 20 and 24 of 30: ability 32, total 80
        return report(examId, source, section(1, 8, 30), section(2, 16, 60), section(3, 24, 200));
    }

    /**
     * The extras use the keys the report reads; the title list is empty because these reports show
     * scores without replaying items.
     */
    private Intent report(long examId, int source, PTHTestServerBean.GroupBean... groups) {
        PTHTestServerBean report = new PTHTestServerBean();
        report.setGroups(Arrays.asList(groups));
        return new Intent(app, ExamReportActivity.class)
                .putExtra("REPORT_DATA_KEY", report)
                .putExtra("ISE_ID_INTENT_KEY", examId)
                .putExtra("IM_SOURCE", source)
                .putExtra("ISE_DATA_INTENT_KEY", new ArrayList<PTHTitle>());
    }

    /**
     * Source 4 is the past-exam case; the report submits its score and then asks the server how it
     * ranks.
     */
    @Test
    public void aPastExamsReportShowsTheComputedScoresSubmitsThemAndShowsTheShareOfExamineesBeaten() throws Exception {
        // Users 92 and 93 put 95 and 60 on exam 7 first, so the later 80 has one result above and
        // one below it.
        MandarinApi.getService().submitExamResult(7, 2, 92, 95.0, 300, "", "", "", "").blockingFirst();
        MandarinApi.getService().submitExamResult(7, 2, 93, 60.0, 300, "", "", "", "").blockingFirst();
        User user = new User();
        user.setId(91);
        user.setUsername("yun");
        user.setVip("0");
        // The signed-in user 91 is the id the report submits under, read back at the end.
        LoginRecord.save(app, user, "secret1");

        // setup runs the activity through create, start and resume, so the computed scores are on
        // screen when it returns.
        ExamReportActivity page = Robolectric.buildActivity(ExamReportActivity.class, report(7, 4)).setup().get();

        assertEquals("80.0", ((TextView) page.findViewById(R.id.exam_report_score_tv)).getText().toString());
        assertEquals("32.0", ((TextView) page.findViewById(R.id.exam_report_speak_score_tv)).getText().toString());
        assertEquals("还不错哦。", ((TextView) page.findViewById(R.id.exam_report_phrase_tv)).getText().toString());
        assertEquals("晒晒成绩", ((TextView) page.findViewById(R.id.exam_report_share_tv)).getText().toString());
        // The rank text appears only after the server answers, hence the wait rather than a direct
        // check.
        TextView defeated = page.findViewById(R.id.exam_report_defeated_tv);
        // 80 is second of the three results of exam 7: it beats half of the others
        await(() -> "打败了全国50%的用户".equals(defeated.getText().toString()));
        assertEquals(View.VISIBLE, defeated.getVisibility());
        // The stored score for user 91 on exam 7 must equal the shown 80 within 0.001.
        assertEquals(80.0, MandarinApi.getService().getUserExamResult(91, 7).blockingFirst().getResInfo().getScore(), 0.001);
    }

    /**
     * Source 5 is the new-user test: the report neither submits nor ranks, and it hides the retry.
     */
    @Test
    public void theNewUserTestsReportSubmitsNothingAndHidesTheRankAndTheRetry() throws Exception {
        User user = new User();
        user.setId(94);
        user.setUsername("xue");
        user.setVip("0");
        LoginRecord.save(app, user, "secret1");

        ExamReportActivity page = Robolectric.buildActivity(ExamReportActivity.class, report(8, 5)).setup().get();
        // Half a second of main-thread time gives any submission a chance to run before the check
        // that none happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("80.0", ((TextView) page.findViewById(R.id.exam_report_score_tv)).getText().toString());
        // INVISIBLE rather than GONE, so the rank's place in the layout stays empty.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.exam_report_defeated_tv).getVisibility());
        // The report marks HOME_GUIDE_FINISH, which defaults to false when unset.
        assertTrue(PreferenceUtils.getBoolean(app, "HOME_GUIDE_FINISH", false));
        assertEquals(View.GONE, page.findViewById(R.id.exam_report_retry_tv).getVisibility());
        // With nothing submitted, the server's answer for user 94 on exam 8 carries state 1.
        assertEquals(1, MandarinApi.getService().getUserExamResult(94, 8).blockingFirst().getState());
    }

    /**
     * No user signs in here; the score on screen is worked out without the server.
     */
    @Test
    public void aReportWithoutItsEssaySectionShowsTheScoreOfTheTwoItHas() throws Exception {
        // Only sections 1 and 2 are given, 24 points in all; adding the ability of 21.33 gives
        // 45.33.
        ExamReportActivity page = Robolectric.buildActivity(ExamReportActivity.class,
                report(9, 5, section(1, 8, 30), section(2, 16, 60))).setup().get();
        // Idling runs whatever the report posted to the main thread before the score is read.
        shadowOf(Looper.getMainLooper()).idle();

        // 8 + 16 + 0, and an ability of (0.8 + 0.8 + 0) / 3 * 40
        assertEquals("45.33", ((TextView) page.findViewById(R.id.exam_report_score_tv)).getText().toString());
    }

    /**
     * Content type 1 picks the first share title; tapping the share without a completed share must
     * close the dialog and leave the exam count alone.
     */
    @Test
    public void shareToUnlockShowsItsTextsAndClosesWithoutUnlockingWhenTheShareIsNotDone() throws Exception {
        // Starting the count at 0 lets the end check that no unlock changed it.
        PreferenceUtils.putInt(app, "ONLINE_CONFIG_EXAM_FREQUENCY", 0);
        // A bare FragmentActivity is enough to host the dialog through its support fragment
        // manager.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExamShareDialogFragment dialog = new ExamShareDialogFragment();
        Bundle args = new Bundle();
        args.putInt("exam_share_content_type", 1);
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "share");
        // Idling lets the fragment transaction commit, so getView is no longer null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.pth_exam_share_dialog_title_1),
                ((TextView) dialog.getView().findViewById(R.id.tv_exam_share_title)).getText().toString());

        // the share texts come from the server; no social network answers the stand-in, so the share is not done
        dialog.getView().findViewById(R.id.cl_exam_share_go).performClick();
        // The dialog removes itself once the share fails, so the test waits until it is no longer
        // added.
        await(() -> !dialog.isAdded());
        // The default of -1 tells a deleted key apart from a stored 0.
        assertEquals(0, PreferenceUtils.getInt(app, "ONLINE_CONFIG_EXAM_FREQUENCY", -1));
    }
}
