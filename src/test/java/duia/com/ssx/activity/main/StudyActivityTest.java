/*
 * Robolectric tests that reach the study screen the way a user does, by tapping the first subject
 * card on the home screen, and then check what it shows and where its controls lead. The first
 * test switches tabs, presses the right-hand bar button before and after the stored login flag is
 * set, and follows the more row. The second loads the chapter list from the stub server, then
 * stops the server and expects the same rows again from the file the first load wrote, plus a
 * no-network toast.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import duia.com.ssx.activity.cache.CacheActivity;
import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.utils.PrefUtils;

import java.io.File;
import java.util.List;

import static duia.com.ssx.activity.main.StudyScreens.listWithRows;
import static duia.com.ssx.activity.main.StudyScreens.openStudyFromHome;
import static duia.com.ssx.activity.main.StudyScreens.rows;
import static duia.com.ssx.activity.main.StudyScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StudyActivityTest {

    /**
     * The Robolectric application, used here for resources, preferences and the files directory
     * where the chapter list is cached.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void subjectCardOpensStudyWithItsTabsAndButtons() throws Exception {
        StudyActivity study = openStudyFromHome();

        assertEquals("中学综合素质", ((TextView) study.findViewById(R.id.bar_title)).getText().toString());
        assertEquals(2, study.viewPager.getAdapter().getCount());
        // Tapping the lecture tab must select page 1, set beginPosition to item_width and colour
        // the tab label with the main colour.
        study.findViewById(R.id.rl_layout_lecture).performClick();
        assertEquals(1, study.viewPager.getCurrentItem());
        assertEquals(study.item_width, study.beginPosition);
        assertEquals(app.getResources().getColor(R.color.ssx_main_color), study.tv_lecture.getCurrentTextColor());

        study.findViewById(R.id.tv_bar_right).performClick();
        assertEquals(LoginActivity.class.getName(), ScreenWaits.nextStartedActivity().getComponent().getClassName());
        // With no is_login flag the bar button leads to login. Setting the flag alone, with no
        // account, is enough for the same button to open the cache screen instead.
        PrefUtils.putBoolean(app, "is_login", true);
        study.findViewById(R.id.tv_bar_right).performClick();
        assertEquals(CacheActivity.class.getName(), ScreenWaits.nextStartedActivity().getComponent().getClassName());

        study.findViewById(R.id.rl_more).performClick();
        Intent signUp = ScreenWaits.nextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(12567, signUp.getIntExtra("topicId", 0));
    }

    @Test
    public void chapterListComesFromTheServerAndFromItsCacheWhenTheServerIsDown() throws Exception {
        server.StubServer.start();
        List<String> online = rows(listWithRows(openStudyFromHome(), R.id.lv_new_video));
        assertEquals("第1章：职业理念", online.get(0));
        assertEquals("教育观", online.get(1));
        assertTrue(new File(app.getFilesDir(), "video_middle_zhsz.json").isFile());

        // The server is stopped before a fresh screen is opened, so the cached file is the only
        // source of rows. The finally block restarts the server so later tests still find it
        // running.
        server.StubServer.stop();
        try {
            StudyActivity offline = openStudyFromHome();
            assertEquals(online, rows(listWithRows(offline, R.id.lv_new_video)));
            // Rows appearing do not show that the failed request was reported, so the looper is
            // pumped until some toast exists before its text is checked.
            waitUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.ssx_no_net), ShadowToast.getTextOfLatestToast());
        } finally {
            server.StubServer.start();
        }
    }
}
