/*
 * Robolectric tests of the video player as reached from the study screen's list, run against the
 * stub server and ShadowMediaPlayer. Each test registers the addresses it expects the player to
 * use, each with a length, so the shadow player can prepare and run them. It then opens the player
 * from a tapped row or a stored Intent and fires the surface callback by hand. The tests cover
 * streaming and the server's study count, saving and resuming progress, moving on when a lecture
 * ends, playing a downloaded file, sending a question once, and the end of a last chapter. A fresh
 * account is registered before each test, and the static login state is cleared after it.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.jsssx.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.garvador.app.Tiiku.Duia.KJZ.videodb.CachedShow;
import duia.com.ssx.bean.User;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import duia.com.ssx.db.LastVideoStateDao;
import duia.com.ssx.db.MyDownloadDao;
import duia.com.ssx.utils.PrefUtils;

import java.time.Duration;

import static duia.com.ssx.activity.main.StudyScreens.click;
import static duia.com.ssx.activity.main.StudyScreens.listWithRows;
import static duia.com.ssx.activity.main.StudyScreens.openStudyFromHome;
import static duia.com.ssx.activity.main.StudyScreens.post;
import static duia.com.ssx.activity.main.StudyScreens.surfaceCreated;
import static duia.com.ssx.activity.main.StudyScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    /** Where the player streams lecture 教育观 (video id vid240101) from. */
    private static final String STREAM = stream("vid240101");

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The account registered before each test. Its id keys the progress, watched and question
     * records the tests read back.
     */
    private User user;

    @Before
    public void logIn() throws Exception {
        server.StubServer.start();
        // System.nanoTime makes the name unique, so each test registers its own new account on the
        // stub server.
        user = StudyScreens.logIn(app, "viewer" + System.nanoTime());
    }

    /** The login is held in static fields too, which outlive this test's application. */
    @After
    public void logOut() {
        SSXApplication.instance.resetUser();
        User.setUser(null);
    }

    /** Taps lecture 教育观 in the study screen's video list and opens the player it starts. */
    private ActivityController<VideoPlayActivity> playFromStudy() throws Exception {
        // Row 0 of the list is the chapter header 第1章：职业理念 and row 1 is the lecture 教育观, as
        // StudyActivityTest's rows show.
        Intent play = click(listWithRows(openStudyFromHome(), R.id.lv_new_video), 1);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        return open(play);
    }

    private static String stream(String videoId) {
        return "http://union.bokecc.com/file/YOUR_BOKECC_USER_ID/" + videoId + ".mp4";
    }

    /** Android's player (Robolectric's stand-in) gets a video of the given length at the address. */
    private static void playable(String source, int ms) {
        // The shadow player only knows media registered for the exact data source. The second
        // MediaInfo argument is the preparation delay, 0 ms here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    private static ActivityController<VideoPlayActivity> open(Intent intent) {
        ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        // Robolectric never creates the SurfaceView's surface, so surfaceCreated is fired by hand.
        // The looper is then idled to run whatever the callbacks post.
        surfaceCreated(player.get());
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    private static void close(ActivityController<VideoPlayActivity> player) {
        // finish is called first so isFinishing is already true while pause, stop and destroy run.
        // The progress test reads the saved position only after this close.
        player.get().finish();
        player.pause().stop().destroy();
    }

    private int studyCount() throws Exception {
        // Reads studyNum of the first lecture of the first chapter of course 24, which is 教育观, the
        // lecture the first test plays.
        JSONArray chapters = post("http://api.learning.example/course/videos", "courseId=24")
                .getJSONObject("resInfo").getJSONArray("chapters");
        return chapters.getJSONObject(0).getJSONArray("lectures").getJSONObject(0).getInt("studyNum");
    }

    @Test
    public void aTappedLecturePlaysFromTheVideoHostAndCountsAsStudied() throws Exception {
        byte[] video = StudyScreens.get(STREAM);
        // Bytes 4 to 7 of an MP4 file hold the ftyp box type, so this shows the stub server serves
        // a real MP4 at the stream address.
        assertEquals("ftyp", new String(video, 4, 4, "US-ASCII"));
        // At 750000 ms the lecture cannot end during the test, so no move to the next lecture
        // interferes with the checks.
        playable(STREAM, 750000);
        int before = studyCount();

        ActivityController<VideoPlayActivity> player = playFromStudy();

        VideoPlayActivity screen = player.get();
        assertEquals(DataSource.toDataSource(STREAM), shadowOf(screen.mediaPlayer).getDataSource());
        assertTrue(screen.mediaPlayer.isPlaying());
        assertEquals("中学综合素质：教育观", ((TextView) screen.findViewById(R.id.tv_show_videotitle)).getText().toString());
        // The flag is read with a default of true, so false means the player wrote it.
        assertFalse(PrefUtils.getBoolean(app, "is_firstStudy_zxzh", true));
        // The count rises through a background request, so the server is polled until the count is
        // one above its value before the tap.
        waitUntil(() -> studyCount() == before + 1);
        assertEquals(before + 1, studyCount());
        close(player);
    }

    @Test
    public void progressIsSavedAndTheLearnedUpToBarResumesThere() throws Exception {
        playable(STREAM, 750000);
        ActivityController<VideoPlayActivity> first = playFromStudy();
        // Idling five seconds of looper time advances the shadow player by about 5000 ms, which is
        // why the saved length must be at least 5000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        close(first);
        LastVideoStateDao last = new LastVideoStateDao(app);
        // The record is keyed by user id and course id 24, and holds the play length as a string
        // of milliseconds.
        int saved = Integer.parseInt(last.findOne(String.valueOf(user.getId()), "24").getVideoPlayLength());
        last.closeDB();
        assertTrue(saved >= 5000);

        StudyActivity study = openStudyFromHome();
        TextView bar = (TextView) study.findViewById(R.id.tv_whereStudy);
        assertEquals("已学到:教育观", bar.getText().toString());
        study.findViewById(R.id.rl_xuanfu).performClick();
        Intent resume = ScreenWaits.nextStartedActivity();
        assertEquals(String.valueOf(saved), resume.getStringExtra("videoPlayPosition"));
        ActivityController<VideoPlayActivity> again = open(resume);

        int position = again.get().mediaPlayer.getCurrentPosition();
        // The resumed player must start at the saved position and may have moved on by less than a
        // second since it opened.
        assertTrue(position >= saved && position < saved + 1000);
        close(again);
    }

    @Test
    public void aFinishedLectureIsMarkedWatchedAndTheNextPlaysAsDoesAChapterPageTap() throws Exception {
        // Three-second lectures end within the four seconds idled below, which triggers the move
        // to 学生观 (vid240102). vid240201 is registered for the chapter-list tap that follows.
        playable(STREAM, 3000);
        playable(stream("vid240102"), 3000);
        playable(stream("vid240201"), 3000);
        ActivityController<VideoPlayActivity> player = playFromStudy();
        VideoPlayActivity screen = player.get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(DataSource.toDataSource(stream("vid240102")), shadowOf(screen.mediaPlayer).getDataSource());
        assertEquals("中学综合素质：学生观", ((TextView) screen.findViewById(R.id.tv_show_videotitle)).getText().toString());
        assertTrue(screen.videoStateDao.findIsWatched("vid240101", String.valueOf(user.getId())));

        ListView chapters = (ListView) screen.findViewById(R.id.lv_video_chapters);
        // Position 5 of the chapter list is passed with a null view. It must start lecture 240201
        // with video vid240201.
        chapters.performItemClick(null, 5, 5);
        assertEquals(DataSource.toDataSource(stream("vid240201")), shadowOf(screen.mediaPlayer).getDataSource());
        assertEquals(240201, screen.lectureId);
        close(player);
    }

    @Test
    public void aDownloadedLecturePlaysItsLocalFile() throws Exception {
        // The local path is the video folder, the subject folder 中学 and the lecture title with
        // .mp4. Only this address is registered with the shadow player, so playing it shows that
        // the download was chosen over the stream.
        String local = Environment.getExternalStorageDirectory() + "/jsSSX/video/中学/教育观.mp4";
        playable(local, 750000);
        CachedShow downloaded = new CachedShow();
        downloaded.setTitle("教育观");
        // The row carries the lecture title 教育观, subject "1" and download state "true", the same
        // values WelcomeActivityTest stores for kept downloads.
        downloaded.setVideoSubject("1");
        downloaded.setDownloadState("true");
        MyDownloadDao downloads = new MyDownloadDao(app);
        downloads.add(downloaded);
        downloads.closeDB();

        ActivityController<VideoPlayActivity> player = playFromStudy();

        assertEquals(DataSource.toDataSource(local), shadowOf(player.get().mediaPlayer).getDataSource());
        assertTrue(player.get().mediaPlayer.isPlaying());
        close(player);
    }

    @Test
    public void aQuestionGoesToTheServerOnceAndIsKept() throws Exception {
        playable(STREAM, 750000);
        ActivityController<VideoPlayActivity> player = playFromStudy();
        VideoPlayActivity screen = player.get();

        screen.findViewById(R.id.foot_question).performClick();
        assertTrue(screen.titlePopup.isShowing());
        screen.titlePopup.questionText.setText("教育观考几道题？");
        screen.titlePopup.getContentView().findViewById(R.id.tv_question_send).performClick();
        // The test waits for the popup to close rather than sleeping for a fixed time, so the
        // reply is handled before the toast and records are checked.
        waitUntil(() -> !screen.titlePopup.isShowing());

        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.sendQuesDao.findIsSendQues(String.valueOf(user.getId()), "vid240101"));
        // A second, direct post for the same user and video must come back with state 1. Once the
        // question is recorded, the footer button must no longer open the popup.
        JSONObject twice = post("http://api.learning.example/video/question", "userId=" + user.getId()
                + "&courseId=24&lectureId=240101&videoId=vid240101&content=again");
        assertEquals(1, twice.getInt("state"));
        screen.findViewById(R.id.foot_question).performClick();
        assertFalse(screen.titlePopup.isShowing());
        close(player);
    }

    @Test
    public void inALastChapterOfThreeTheSecondToLastLectureIsFollowedByTheLast() throws Exception {
        playable(stream("vid240102"), 3000);
        playable(stream("vid240103"), 3000);
        // Row 2 is 学生观, the second lecture. It is tapped before the chapter list is cut, so the
        // Intent is made from the full course.
        Intent play = click(listWithRows(openStudyFromHome(), R.id.lv_new_video), 2);
        // a course whose only chapter holds three lectures: 教育观, 学生观, 教师观
        SSXApplication.instance.setChapters(SSXApplication.instance.getChapters().subList(0, 1));
        // The player is opened only after the chapter list is cut, so 教师观 is the last lecture when
        // 学生观 ends.
        ActivityController<VideoPlayActivity> player = open(play);
        VideoPlayActivity screen = player.get();
        assertEquals(DataSource.toDataSource(stream("vid240102")), shadowOf(screen.mediaPlayer).getDataSource());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(DataSource.toDataSource(stream("vid240103")), shadowOf(screen.mediaPlayer).getDataSource());
        assertEquals("中学综合素质：教师观", ((TextView) screen.findViewById(R.id.tv_show_videotitle)).getText().toString());
        close(player);
    }
}
