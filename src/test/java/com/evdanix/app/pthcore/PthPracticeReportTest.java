/*
 * Opens the practice report and the speaking-topic page in Robolectric against the server started
 * once per class. The first test logs a user in, hands the report a one-group, one-content result
 * built by hand, and polls the server's stored exercise results until one for that content
 * appears. It then checks the score scaled from the 0..5 scale to the section's 20. The second
 * test builds the speaking page for the first topic of module 2's fourth group. It then fetches,
 * through ServerCalls, the URL its WebView last loaded, to compare the page with the title and the
 * detail stored in the bank.
 */
package com.evdanix.app.pthcore;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthbase.dao.PTHGroup;
import com.evdanix.app.pthcore.activity.exampractice.PTHExamPracticeReportActivity;
import com.evdanix.app.pthcore.activity.exampractice.PTHExamSpeakActivity;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.PTHExerciseResultBean;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;
import com.evdanix.app.pthcore.db.ContentDao;
import com.evdanix.app.pthcore.db.ContentDetailDao;
import com.evdanix.app.pthcore.db.GroupDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import duia.com.ssx.activity.login.LoginRecord;
import duia.com.ssx.activity.main.ServerCalls;
import duia.com.ssx.bean.User;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The practice report (as the test runner opens it after a practice test) and the speaking-topic page. */
@RunWith(RobolectricTestRunner.class)
public class PthPracticeReportTest {

    /**
     * A fresh application per test instance, used as the context for the login record, the DAOs
     * and the intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        // Started once so the report's save and the speaking page's load have a server to reach.
        StubServer.start();
    }

    @Test
    public void theReportSavesTheContentsScoreScaledToItsSection() throws Exception {
        // Logged in as user 81, the id under which the saved result is read back below.
        User user = new User();
        user.setId(81);
        user.setUsername("lan");
        user.setVip("0");
        LoginRecord.save(app, user, "secret1");
        List<PTHGroup> groups = GroupDao.getInstance().getGroupIdByModuleSortByOrder(app, 2);
        // The first content of module 2's second group, which the comment below treats as the
        // double-syllable section.
        PTHContent content = ContentDao.getInstance().getByModuleSortByOrder(app, groups.get(1).getId()).get(0);

        // a double-syllable test scored 4.5 of 5 in 40 seconds: 18 of the section's 20
        PTHTestServerBean.GroupBean.ContentBean tested = new PTHTestServerBean.GroupBean.ContentBean();
        tested.setTitle(content.getTitle());
        // 4.5 of 5 scaled to a section worth 20 gives 4.5 / 5 × 20 = 18, the value checked at the
        // end.
        tested.setScore(4.5);
        tested.setTimeLen(40);
        tested.setTitles(new ArrayList<>());
        PTHTestServerBean.GroupBean group = new PTHTestServerBean.GroupBean();
        // Second type 2 matches the PRACTICE_TYPE_KEY of 2 on the intent.
        group.setSecondType(2);
        group.setContents(Collections.singletonList(tested));
        PTHTestServerBean report = new PTHTestServerBean();
        report.setGroups(Collections.singletonList(group));
        Intent intent = new Intent(app, PTHExamPracticeReportActivity.class)
                .putExtra("PRACTICE_TYPE_KEY", 2)
                .putExtra("REPORT_DATA_KEY", report)
                .putExtra("PRACTICE_TITLE_LIST", new ArrayList<>())
                .putExtra("CONTENT_ID_INTENT_KEY", content.getId())
                .putExtra("AUDIO_PATH_INTENT_KEY", "");
        // The save runs after setup returns, which is why the result is polled for below.
        Robolectric.buildActivity(PTHExamPracticeReportActivity.class, intent).setup();

        PTHExerciseResultBean saved = null;
        // Up to 100 rounds, each running 100 ms of looper time and sleeping 50 ms of real time,
        // and stopping at the first match; if nothing ever matches, saved stays null and the next
        // assertion fails.
        for (int i = 0; i < 100 && saved == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // Every round fetches all of user 81's results again and keeps the one whose content
            // id matches.
            for (PTHExerciseResultBean r : MandarinApi.getService().getExerciseResults(81).blockingFirst().getResInfo()) {
                if (r.getContentId() == content.getId()) {
                    saved = r;
                }
            }
        }
        // The result is filed under the content's own group.
        assertEquals(groups.get(1).getId(), saved.getGroupId());
        assertEquals(18.0, saved.getScore(), 0.001);
        // The 40 seconds given as the time length come back unchanged.
        assertEquals(40, saved.getTimeLong());
    }

    @Test
    public void theSpeakingTopicPageShowsItsTitleAndLoadsItsContent() throws Exception {
        // the speaking section's first topic of the question bank
        PTHGroup speaking = GroupDao.getInstance().getGroupIdByModuleSortByOrder(app, 2).get(3);
        PTHContent topic = ContentDao.getInstance().getByModuleSortByOrder(app, speaking.getId()).get(0);
        Intent intent = new Intent(app, PTHExamSpeakActivity.class)
                .putExtra("CONTENT_ID_INTENT_KEY", topic.getId())
                .putExtra("exam_speak_title", topic.getTitle());
        PTHExamSpeakActivity page = Robolectric.buildActivity(PTHExamSpeakActivity.class, intent).setup().get();

        assertEquals(topic.getTitle(), ((TextView) page.findViewById(R.id.pth_tv_stage_title)).getText().toString());
        // Fetches the same URL the WebView last loaded, so the HTML checked is what the page
        // displayed.
        String html = ServerCalls.get(shadowOf((WebView) page.findViewById(R.id.pth_wv_speak)).getLastLoadedUrl());
        assertTrue(html, html.contains("<h3>" + topic.getTitle() + "</h3>"));
        // The page must carry the topic's detail text exactly as ContentDetailDao returns it.
        assertTrue(html, html.contains(ContentDetailDao.getInstance().getByContentId(app, topic.getId()).getDetail()));
    }
}
