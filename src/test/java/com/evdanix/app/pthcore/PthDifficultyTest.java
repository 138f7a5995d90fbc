/*
 * Robolectric tests that drive the difficulty-level screens against StubServer. Each test first
 * logs a user in by saving a User through LoginRecord and seeds that user's point results through
 * MandarinApi. It then builds the activity, waits with await for the asynchronous loads, and
 * checks the views and the Intent the screen starts. The first test covers the level list and a
 * level's click into practice. The second feeds a hand-built PTHTestServerBean report, then checks
 * the stars, the uploaded score and the two follow-up screens.
 */
package com.evdanix.app.pthcore;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthcore.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.pthcore.activity.practice.PTHPracticeActivity;
import com.evdanix.app.pthcore.activity.test.NanDianTuPoActivity;
import com.evdanix.app.pthcore.activity.test.NanDianTuPoReportActivity;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;
import com.evdanix.app.pthcore.bean.UserPointResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import duia.com.ssx.activity.login.LoginRecord;
import duia.com.ssx.bean.User;
import server.StubServer;

import static duia.com.ssx.activity.main.ScreenWaits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mandarin module's difficulty levels and the report of a difficulty test, on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PthDifficultyTest {

    /**
     * The application Robolectric creates for each test, used both to build intents and to read
     * started activities and broadcasts through shadowOf.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before the class's tests, so every MandarinApi call and every screen load in any
     * test finds the server already up.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Saves a non-VIP user (vip "0") under the given id as the logged-in user. Each test uses its
     * own id, which keeps one test's seeded results out of another's stars and point lists, since
     * the server lives for the whole class.
     */
    private void logIn(int id) {
        User user = new User();
        user.setId(id);
        user.setUsername("lan");
        user.setVip("0");
        LoginRecord.save(app, user, "secret1");
    }

    @Test
    public void theLevelsShowTheUsersStarsFromTheServerAndALevelOpensItsPractice() throws Exception {
        logIn(2001);
        // 88 earns two stars on the first level, 65 half a star on the third
        MandarinApi.getService().submitPointResult(1, 101, 2001, 88.0).blockingFirst();
        MandarinApi.getService().submitPointResult(2, 103, 2001, 65.0).blockingFirst();

        // setup() runs create, start and resume, so the screen's load request is already under way
        // when get() returns. The star total arrives later, hence the await below.
        NanDianTuPoActivity levels = Robolectric.buildActivity(NanDianTuPoActivity.class,
                new Intent(app, NanDianTuPoActivity.class)).setup().get();
        TextView stars = levels.findViewById(R.id.nandian_user_star_num_tv);
        // The two seeded results add up as 2 + 0.5 = 2.5 stars.
        await(() -> stars.getText().toString().equals("2.5"));
        // three groups with four levels in all, three stars each
        assertEquals("/12", ((TextView) levels.findViewById(R.id.nandian_all_star_num_tv)).getText().toString());

        RecyclerView list = levels.findViewById(R.id.rv);
        // Robolectric lays nothing out by itself. Measuring and laying out at 1000x4000 makes the
        // RecyclerView bind enough rows for getChildCount and getChildAt to see them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // Group headers and levels share one list: 3 groups + 4 levels = 7 rows. Row 0 is a header
        // read through tv_title, and row 2 is a level read through tv_content.
        assertEquals(7, list.getChildCount());
        assertEquals("读单音节字词", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        View second = list.getChildAt(2);
        assertEquals("单音节字词（二）", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());

        // Clicking the level's background view is what opens practice. Its content id 102 lies
        // between the seeded 101 and 103.
        second.findViewById(R.id.fl_nandian_child_bg).performClick();
        Intent practice = shadowOf(app).getNextStartedActivity();
        assertEquals(PTHPracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(102L, practice.getLongExtra("CONTENT_ID_INTENT_KEY", 0));
        // The retry from the report sends the same source value 2.
        assertEquals(2, practice.getIntExtra("IM_SOURCE", 0));
    }

    @Test
    public void theReportShowsTheStarsOfTheScoreUploadsItPromotesVipAndLeadsToRetryAndPractice() throws Exception {
        logIn(2002);
        // needShow true under MD_Report_Vip is what makes layout_recommend_vip visible below.
        // commit() writes synchronously, so the value is stored before the activity reads it.
        app.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
                .putString("MD_Report_Vip", "{\"needShow\":true,\"remark\":\"开通VIP\",\"imageUrl\":\"\"}").commit();
        // the test runner's report of a difficulty test: the engine scored 4.5 of 5 on level 103
        PTHTestServerBean.GroupBean.ContentBean tested = new PTHTestServerBean.GroupBean.ContentBean();
        tested.setTitle("多音节词语（一）");
        tested.setScore(4.5);
        // The title list is empty but not null. The group's secondType 2 becomes the groupId of
        // the saved result.
        tested.setTitles(new ArrayList<>());
        PTHTestServerBean.GroupBean group = new PTHTestServerBean.GroupBean();
        group.setSecondType(2);
        group.setContents(Collections.singletonList(tested));
        PTHTestServerBean report = new PTHTestServerBean();
        report.setGroups(Collections.singletonList(group));
        // Content id 103 is the level the score is saved under and the id both follow-up screens
        // receive. The audio path is left empty.
        Intent intent = new Intent(app, NanDianTuPoReportActivity.class)
                .putExtra("REPORT_DATA_KEY", report)
                .putExtra("CONTENT_ID_INTENT_KEY", 103L)
                .putExtra("AUDIO_PATH_INTENT_KEY", "");
        NanDianTuPoReportActivity page = Robolectric.buildActivity(NanDianTuPoReportActivity.class, intent).setup().get();

        // 4.5 x 20 = 90: four stars
        ImageView star = page.findViewById(R.id.pth_iv_nandian_report_star);
        // 4.5 of 5 scaled to 100 is 90, which selects the fourth star image. getCreatedFromResId
        // compares the resource the drawable was inflated from.
        assertEquals(R.drawable.pth_difficult_report_star4, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("大步跨过,非常棒", ((TextView) page.findViewById(R.id.pth_tv_nandian_report_explain)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_recommend_vip).getVisibility());
        // A one-element array lets the lambda hand back the found result, because locals captured
        // by a lambda must be effectively final.
        UserPointResult[] saved = new UserPointResult[1];
        await(() -> {
            // Polls user 2002's results until one for content 103 appears, since the report
            // uploads in the background. When more than one match exists, the last one wins.
            for (UserPointResult r : MandarinApi.getService().getPointResults(2002).blockingFirst().getResInfo()) {
                saved[0] = r.getContentId() == 103 ? r : saved[0];
            }
            return saved[0] != null;
        });
        assertEquals(2, saved[0].getGroupId());
        // The server holds the scaled score 90, not the raw 4.5.
        assertEquals(90.0, saved[0].getScore(), 0.001);

        page.findViewById(R.id.pth_iv_details_exercise).performClick();
        // getNextStartedActivity pops started intents in order, so each click is followed by its
        // own read.
        Intent practice = shadowOf(app).getNextStartedActivity();
        assertEquals(PTHPracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(103L, practice.getLongExtra("CONTENT_ID_INTENT_KEY", 0));
        page.findViewById(R.id.pth_tv_nandian_report_state).performClick();
        Intent retry = shadowOf(app).getNextStartedActivity();
        assertEquals(ImTestLoadingActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals(103L, retry.getLongExtra("ISE_ID_INTENT_KEY", 0));
        assertEquals(2, retry.getIntExtra("IM_SOURCE", 0));
        // Starting the retry also finishes the report.
        assertTrue(page.isFinishing());
    }
}
