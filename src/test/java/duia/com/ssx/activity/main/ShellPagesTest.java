/*
 * Checks several simple screens against the stub server, which every test starts first. These
 * screens are the study planner page, the messenger screen, the web handout and the interview
 * videos. Each test opens a screen directly and follows its loaded URL or started intent back to
 * the server to check the content served. The interview test then turns the network off and
 * reopens the screen, to show the videos come from the local cache.
 */
package duia.com.ssx.activity.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.jsssx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.com.ssx.activity.cache.PlayCacheVideoActivity1;
import duia.com.ssx.api.LectureApi;

import static duia.com.ssx.activity.main.ServerCalls.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellPagesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        server.StubServer.start();
    }

    @Test
    public void studyPlannerPageLoadsFromTheBackend() throws Exception {
        WebTeacherActivity planner = Robolectric.buildActivity(WebTeacherActivity.class).setup().get();
        // The URL the WebView last loaded is fetched again here, so the check is on the served
        // page and not only on the URL.
        assertTrue(get(shadowOf(planner.webView).getLastLoadedUrl()).contains("学习规划师"));
    }

    @Test
    public void messengerAccountIsCopiedAndTheMessengerOpened() throws Exception {
        WXActivity wx = Robolectric.buildActivity(WXActivity.class).setup().get();
        // The follower count shown is read before the click, because the click changes the stored
        // count.
        int followers = Integer.parseInt(((TextView) wx.findViewById(R.id.tv_07)).getText().toString());

        wx.findViewById(R.id.rl_wx).performClick();

        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example_wechat_id", clip.getText().toString());
        // Only the package of the started intent is checked; it is the messenger app that the
        // button opens.
        assertEquals("com.tencent.mm", ScreenWaits.nextStartedActivity().getComponent().getPackageName());
        int next = app.getSharedPreferences("config", 0).getInt("guanzhunum", 0);
        // The stored count grows by at least 30 and less than 60 over the shown number. For
        // example, 100 shown gives a stored value from 130 to 159.
        assertTrue(next >= followers + 30 && next < followers + 60);
    }

    @Test
    public void webHandoutShowsTheChapterAndPlaysItsFirstLecture() throws Exception {
        // The extras name course 24, chapter 2401 and the first position, so the handout and its
        // first video belong to that chapter.
        Intent intent = new Intent(app, WebLectureActivity.class).putExtra("titleName", "职业理念")
                .putExtra("courseId", "24").putExtra("chapterId", 2401).putExtra("click_position", 0)
                .putExtra("tab_choose", "MIDDLE").putExtra("home_navigation", "1");
        WebLectureActivity handout = Robolectric.buildActivity(WebLectureActivity.class, intent).setup().get();
        assertTrue(get(shadowOf(handout.webView).getLastLoadedUrl()).contains("素质教育"));

        // The title-bar button opens the player with the chapter's first video, the same one the
        // handout viewer's button opens.
        handout.findViewById(R.id.tv_bar_right).performClick();
        Intent play = ScreenWaits.nextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("vid240101", play.getStringExtra("videoId"));
        assertEquals("教育观", play.getStringExtra("videoName"));
    }

    @Test
    public void interviewVideosLoadFromTheBackendAndStayForOfflineUse() throws Exception {
        final InterviewActivity interview = Robolectric.buildActivity(InterviewActivity.class).setup().get();
        // The pager adapter is set only after the videos load, so the assertions wait for it.
        ServerCalls.waitFor(() -> interview.videoViewPager.getAdapter() != null);
        assertEquals(3, interview.videoViewPager.getAdapter().getCount());
        assertEquals("1/3", interview.videoCountText.getText().toString());
        // The loaded list is stored under the screen's cache key; the offline check at the end
        // relies on this.
        assertTrue(interview.dataCache.getAsString(interview.cacheKey).contains("幼儿园试讲"));

        interview.videoViewPager.getChildAt(0).performClick();
        Intent play = ScreenWaits.nextStartedActivity();
        assertEquals(PlayCacheVideoActivity1.class.getName(), play.getComponent().getClassName());
        assertEquals(9101, play.getIntExtra("id", 0));
        // the player's stream (its ids on the video cloud) is served
        assertTrue(get(LectureApi.BASE_URL + "interview/video?uu=" + play.getStringExtra("lsuu")
                + "&vu=" + play.getStringExtra("lsvu")).startsWith("ftyp", 4));

        // With no active network, a newly opened screen must work from what the first screen
        // stored.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        InterviewActivity offline = Robolectric.buildActivity(InterviewActivity.class).setup().get();
        assertEquals(3, offline.videoViewPager.getAdapter().getCount());
        // The no-network view stays hidden because the cached videos are shown instead.
        assertEquals(View.GONE, offline.findViewById(R.id.interview_nonet).getVisibility());
    }
}
