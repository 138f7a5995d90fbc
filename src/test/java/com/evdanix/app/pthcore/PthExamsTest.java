/*
 * Robolectric tests that walk from the Mandarin main screen, PthActivity opened with sku 768, into
 * the screens behind it, against StubServer started once for the class. Those screens are the
 * past-exam list and preview, a taken exam's report, the mock-exam reminder and the break-through
 * points. Each test saves a user with a chosen vip flag and reaches the home page as
 * PthHomeFragment's first child fragment. It then clicks a tile and builds the next activity from
 * the Intent that was started, so each hop checks exactly the extras one screen hands to the next.
 * What the screens show is decided by server state seeded through MandarinApi before they load.
 */
package com.evdanix.app.pthcore;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthcore.activity.exam.ExamPreviewActivity;
import com.evdanix.app.pthcore.activity.exam.MockExamAlertDialog;
import com.evdanix.app.pthcore.activity.exam.ExamReportActivity;
import com.evdanix.app.pthcore.activity.exam.PastExamListActivity;
import com.evdanix.app.pthcore.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.pthcore.activity.main.PthActivity;
import com.evdanix.app.pthcore.activity.mock.MockExamMainActivity;
import com.evdanix.app.pthcore.activity.mock.PthPreferences;
import com.evdanix.app.pthcore.activity.main.home.PthHomeFragment;
import com.evdanix.app.pthcore.activity.practice.PTHPracticeActivity;
import com.evdanix.app.pthcore.activity.test.DifficultItemShowActivity;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.BreakThroughBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import duia.com.ssx.activity.login.LoginRecord;
import duia.com.ssx.bean.User;
import server.StubServer;

import static duia.com.ssx.activity.main.ScreenWaits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mandarin module's past exams with their preview, and its difficulty points, on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PthExamsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void pastExamsLockAllButTheFirstRowWithoutTheVipServiceAndThePreviewStartsTheListedExam() throws Exception {
        // a course buyer without the Mandarin VIP service
        User user = new User();
        user.setId(78);
        user.setUsername("lan");
        // vip "1", which the comment above describes as a course buyer without the Mandarin VIP
        // service, is the case that locks every row after the first.
        user.setVip("1");
        LoginRecord.save(app, user, "secret1");

        PthActivity home = Robolectric.buildActivity(PthActivity.class,
                new Intent(app, PthActivity.class).putExtra("sku", 768)).setup().get();
        PthHomeFragment homeFragment = (PthHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.pth_container);
        // The home page is added as a child fragment later, so the child list is polled until
        // non-empty before get(0).
        await(() -> !homeFragment.getChildFragmentManager().getFragments().isEmpty());
        Fragment page = homeFragment.getChildFragmentManager().getFragments().get(0);
        page.getView().findViewById(R.id.prime_past_exam).performClick();
        // The tile's Intent is reused unchanged to build the list screen, so every extra it
        // carries reaches PastExamListActivity.
        Intent tile = shadowOf(app).getNextStartedActivity();

        PastExamListActivity past = Robolectric.buildActivity(PastExamListActivity.class, tile).setup().get();
        RecyclerView list = past.findViewById(R.id.past_exam_recycleview);
        // Layout happens inside the await because rows arrive only after the server replies, and
        // each poll lays out again so that newly bound rows are counted.
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            return list.getChildCount() == 3;
        });
        for (int row = 0; row < 3; row++) {
            View item = list.getChildAt(row);
            // Row 0 shows the try-out badge and hides the lock, and the other rows do the
            // opposite. INVISIBLE rather than GONE keeps the space of the hidden view.
            assertEquals(row == 0 ? View.VISIBLE : View.INVISIBLE, item.findViewById(R.id.iv_past_exam_item_tryout).getVisibility());
            assertEquals(row == 0 ? View.INVISIBLE : View.VISIBLE, item.findViewById(R.id.iv_past_exam_item_locked).getVisibility());
        }

        list.getChildAt(0).performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ExamPreviewActivity.class.getName(), preview.getComponent().getClassName());
        ExamPreviewActivity exam = Robolectric.buildActivity(ExamPreviewActivity.class, preview).setup().get();
        // the sections come from the listed paper's titles (two words, a phrase, an essay of four):
        // its start button opens the test of that paper with them
        Intent[] started = new Intent[1];
        // The click is repeated inside await because the start button starts nothing until the
        // paper's titles have loaded. The first non-null Intent ends the loop.
        await(() -> {
            exam.findViewById(R.id.exam_preview_start_tv).performClick();
            started[0] = shadowOf(app).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(ImTestLoadingActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(201L, started[0].getLongExtra("ISE_ID_INTENT_KEY", 0));
        // The 7 titles are 2 + 1 + 4 for the words, the phrase and the essay.
        assertEquals(7, ((List<?>) started[0].getSerializableExtra("ISE_DATA_INTENT_KEY")).size());
    }

    @Test
    public void aTakenPastExamOpensItsReportWithThePapersTitles() throws Exception {
        User user = new User();
        user.setId(81);
        user.setUsername("mei");
        user.setVip("1");
        LoginRecord.save(app, user, "secret1");
        // With a result on paper 201 for this user, row 0 opens the report instead of the preview.
        // The stored payload holds an empty groups list.
        MandarinApi.getService().submitExamResult(201, 2, 81, 86.5, 600, "{\"groups\":[]}", "mei", "", "").blockingFirst();

        PthActivity home = Robolectric.buildActivity(PthActivity.class,
                new Intent(app, PthActivity.class).putExtra("sku", 768)).setup().get();
        PthHomeFragment homeFragment = (PthHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.pth_container);
        await(() -> !homeFragment.getChildFragmentManager().getFragments().isEmpty());
        homeFragment.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.prime_past_exam).performClick();

        PastExamListActivity past = Robolectric.buildActivity(PastExamListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = past.findViewById(R.id.past_exam_recycleview);
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            return list.getChildCount() == 3;
        });
        list.getChildAt(0).performClick();
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the first started Intent, and the
        // short-circuit stops later polls from overwriting it.
        await(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ExamReportActivity.class.getName(), started[0].getComponent().getClassName());
        // The report for the same paper receives 6 + 6 + 4 = 16 titles, against the preview's 7.
        assertEquals(201L, started[0].getLongExtra("ISE_ID_INTENT_KEY", 0));
        // the paper's groups: six monosyllables, six phrases and an essay of four
        assertEquals(16, ((List<?>) started[0].getSerializableExtra("ISE_DATA_INTENT_KEY")).size());
    }

    @Test
    public void aSubscribedMockExamsWindowShowsTheReminderOnHomeAndItsJoinOpensTheMockHome() throws Exception {
        // The window runs from 3600000 ms (one hour) before now to one hour after, so the current
        // time falls inside it.
        long now = System.currentTimeMillis();
        // the window the mock home keeps when the user subscribes a paper
        PthPreferences.putLong(app, "PRF_MOCK_EXAM_BEGIN", now - 3600000L);
        PthPreferences.putLong(app, "PRF_MOCK_EXAM_END", now + 3600000L);
        // Only the activity's own setup is needed, because the screen shows the reminder itself.
        Robolectric.buildActivity(PthActivity.class, new Intent(app, PthActivity.class).putExtra("sku", 768)).setup();
        // getLatestDialog returns the most recently shown dialog, so the wait ends once the
        // reminder is up.
        await(() -> ShadowDialog.getLatestDialog() instanceof MockExamAlertDialog);
        Dialog reminder = ShadowDialog.getLatestDialog();
        reminder.findViewById(R.id.tv_dialog_mock_alert_join).performClick();
        Intent[] started = new Intent[1];
        await(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MockExamMainActivity.class.getName(), started[0].getComponent().getClassName());
        // Joining also dismisses the reminder.
        assertFalse(reminder.isShowing());
    }

    /**
     * True when the star ImageView at the given id in a row was inflated from the lit-star
     * drawable iv_difficult_get.
     */
    private static boolean lit(View row, int star) {
        return shadowOf(((ImageView) row.findViewById(star)).getDrawable()).getCreatedFromResId() == R.drawable.iv_difficult_get;
    }

    @Test
    public void aBreakThroughRowShowsItsPointsWithTheUsersStarsAndAPointOpensItsPractice() throws Exception {
        User user = new User();
        user.setId(79);
        user.setUsername("hua");
        user.setVip("0");
        LoginRecord.save(app, user, "secret1");

        PthActivity home = Robolectric.buildActivity(PthActivity.class,
                new Intent(app, PthActivity.class).putExtra("sku", 768)).setup().get();
        PthHomeFragment homeFragment = (PthHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.pth_container);
        await(() -> !homeFragment.getChildFragmentManager().getFragments().isEmpty());
        RecyclerView breakThrough = homeFragment.getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.prime_break_through_recycleview);
        await(() -> {
            breakThrough.measure(0, 0);
            breakThrough.layout(0, 0, 1000, 4000);
            return breakThrough.getChildCount() > 0;
        });
        // Row 0 of the break-through list starts a screen whose "data" extra is a
        // BreakThroughBean. Its content list supplies the point ids and group ids, so the test
        // hard-codes none of them.
        breakThrough.getChildAt(0).performClick();
        Intent row = shadowOf(app).getNextStartedActivity();
        // The seeded result is submitted before the point screen is built, so the screen's first
        // load already includes it.
        List<PTHContent> points = ((BreakThroughBean) row.getSerializableExtra("data")).getContentList();
        // the user scored 88 (four stars) on the first point
        MandarinApi.getService().submitPointResult(points.get(0).getGroup_id(), points.get(0).getId(), 79, 88.0)
                .blockingFirst();

        DifficultItemShowActivity show = Robolectric.buildActivity(DifficultItemShowActivity.class, row).setup().get();
        RecyclerView list = show.findViewById(R.id.mRvPoint);
        // Polls until every point has a row and row 0's first star is lit, which shows the user's
        // results have arrived and been bound.
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            return list.getChildCount() == points.size() && lit(list.getChildAt(0), R.id.mIvGetOne);
        });
        assertEquals(points.get(0).getTitle(), ((TextView) list.getChildAt(0).findViewById(R.id.mTitleTv)).getText().toString());
        // A score of 88 lights four of the five stars on row 0, and row 1, which has no result,
        // lights none.
        assertTrue(lit(list.getChildAt(0), R.id.mIvGetFour));
        assertTrue(!lit(list.getChildAt(0), R.id.mIvGetFive));
        assertTrue(!lit(list.getChildAt(1), R.id.mIvGetOne));

        list.getChildAt(1).performClick();
        Intent practice = shadowOf(app).getNextStartedActivity();
        assertEquals(PTHPracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(points.get(1).getId(), practice.getLongExtra("CONTENT_ID_INTENT_KEY", 0));
        // Practice opened from a point carries IM_SOURCE 2, the same value the difficulty levels
        // send.
        assertEquals(2, practice.getIntExtra("IM_SOURCE", 0));
    }
}
