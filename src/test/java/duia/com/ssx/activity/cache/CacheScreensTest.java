/*
 * Robolectric tests of the offline-cache screens, driven from the user centre down to single
 * videos and handouts. Each test seeds video files under a stage folder together with matching
 * jsssx rows through the video helper. It then opens screens by clicking and follows each started
 * intent with follow. setUp resets the shared download queue before every test, because the cache
 * overview also shows the queue's current download.
 */
package duia.com.ssx.activity.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.garvador.app.Tiiku.Duia.KJZ.videodb.CachedShow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import duia.com.ssx.activity.download.Queues;
import duia.com.ssx.activity.usercenter.UserCenterActivity;
import duia.com.ssx.db.MyDownloadDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test builds real activities against the Robolectric application, so database rows and
 * files under external storage are set up per test.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created fresh in setUp so that rows written by video() land in this test's database.
     */
    private MyDownloadDao dao;

    @Before
    public void setUp() throws Exception {
        // Drops any queue left by an earlier test, so only what this test seeds shows as the
        // current download.
        Queues.restart();
        dao = new MyDownloadDao(app);
    }

    /** A file of the given size in a stage's folder, with its jsssx row (subject code, state). */
    private File video(String stage, String subject, String title, int size, String state) throws Exception {
        // Writes size zero bytes as <title>.mp4, so the screens' size totals come straight from
        // the sizes passed here, and adds the row whose state ("true" finished, "false" not)
        // decides whether the video is listed.
        File file = new File(Queues.videoDir(stage), title + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        CachedShow row = new CachedShow();
        row.setTitle(title);
        row.setVideoSubject(subject);
        row.setDownloadState(state);
        dao.add(row);
        return file;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Takes the intent the last click started, checks it targets type and builds that screen
     * through setup() with it, so any extras the click set reach the new screen.
     */
    private static <T extends Activity> T follow(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void overviewShowsEachLevelsFinishedVideosAndDeletesALevel() throws Exception {
        // Stage 中学 gets two finished videos (a, b) and one unfinished one (c); stage 幼儿 gets one
        // finished video (d).
        File a = video("中学", "1", "a", 3000, "true");
        File b = video("中学", "1", "b", 5000, "true");
        video("中学", "1", "c", 1000, "false");
        File d = video("幼儿", "3", "d", 2048, "true");
        // An empty part file plus a stopped queue record is what fills the current-download header
        // checked below.
        Queues.stoppedDownload(new byte[0]);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ShadowStatFs uses 4096-byte blocks, so 1<<18 available blocks make 2^30 bytes, which is
        // shown as 1.0G.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);

        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(R.id.ll_goCache).performClick();
        CacheActivity cache = follow(CacheActivity.class, center);

        assertEquals("2个视频", text(cache, R.id.tv_kjjc_item02));
        // Only finished videos are summed: a + b = 8000 bytes, and 8000 / 1024 = 7.8125, shown as
        // 7.81K; c is left out.
        assertEquals("7.81K", text(cache, R.id.tv_kjjc_item03));
        assertEquals(View.GONE, cache.findViewById(R.id.rl_cache_item_02).getVisibility());
        assertEquals("1个视频", text(cache, R.id.tv_kjdsh_item02));
        // The single finished 幼儿 video: 2048 / 1024 = 2.00K.
        assertEquals("2.00K", text(cache, R.id.tv_kjdsh_item03));
        // every file of the three folders counts, the stopped download's part too
        assertEquals("已缓存10.79K,剩下1.0G可用", text(cache, R.id.cache_size_text));
        // The title and paused state come from the record Queues.stoppedDownload seeded above.
        assertEquals("教育观", text(cache, R.id.tv_download_title));
        assertEquals("暂停下载", text(cache, R.id.tv_download_state));

        // Enters edit mode, selects the 中学 row and deletes it; the files, the rows and the row's
        // visibility must all go together.
        cache.findViewById(R.id.tv_bar_right).performClick();
        cache.findViewById(R.id.rl_cache_item_01).performClick();
        cache.findViewById(R.id.delete).performClick();

        assertFalse(a.exists() || b.exists());
        assertFalse(dao.findBoolean("a", "1") || dao.findBoolean("b", "1"));
        assertEquals(View.GONE, cache.findViewById(R.id.rl_cache_item_01).getVisibility());
        // Deleting one level leaves the other level's file and row in place.
        assertTrue(d.exists() && dao.findBoolean("d", "3"));
    }

    /**
     * A fresh overview whose first row leads to the 中学 list.
     */
    private HasCacheActivity middleList() {
        CacheActivity cache = Robolectric.buildActivity(CacheActivity.class).setup().get();
        cache.findViewById(R.id.rl_cache_item_01).performClick();
        return follow(HasCacheActivity.class, cache);
    }

    @Test
    public void cachedListShowsFinishedVideosAndDeletesOne() throws Exception {
        File a = video("中学", "1", "a", 3000, "true");
        video("中学", "1", "c", 1000, "false");
        // A non-video file in the folder must not become a list entry.
        new File(Queues.videoDir("中学"), "notes.txt").createNewFile();

        HasCacheActivity cached = middleList();
        ListView list = (ListView) cached.findViewById(R.id.lv_cached);
        // Only a counts: c is unfinished and notes.txt is not a video.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("a", ((CachedShow) list.getAdapter().getItem(0)).getTitle());
        assertEquals("中学教师资格证", text(cached, R.id.bar_title));

        // A long press opens the confirm popup; the popup's confirm view does the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_confirm_tv).performClick();

        assertFalse(a.exists());
        assertFalse(dao.findBoolean("a", "1"));
        // The adapter drops the entry at once, without the screen being reopened.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void cachedVideoPlaysFromItsLocalFile() throws Exception {
        File a = video("中学", "1", "a", 3000, "true");
        // ShadowMediaPlayer needs media info for the exact data source; 65000 ms with no
        // preparation delay gives the total time "01:05".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.getPath()),
                new ShadowMediaPlayer.MediaInfo(65000, 0));

        HasCacheActivity cached = middleList();
        ((ListView) cached.findViewById(R.id.lv_cached)).performItemClick(null, 0, 0);
        PlayCacheVideoActivity player = follow(PlayCacheVideoActivity.class, cached);
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((android.view.SurfaceView) player.findViewById(R.id.sv)).getFakeSurfaceHolder();
        // The fake holder never creates a surface itself, so the callbacks are fired by hand;
        // playback starts only after surfaceCreated.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Runs the prepared callbacks posted to the main looper before playing state is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(a.getPath()), shadowOf(player.mediaPlayer).getDataSource());
        assertEquals("01:05", text(player, R.id.time_total));
        assertEquals("myCache：a", text(player, R.id.tv_show_videotitle));
        // The play button toggles, so one click on a playing video pauses it.
        player.findViewById(R.id.iv_play).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
    }

    @Test
    public void cachedHandoutShowsTheDocumentOfTheGivenLecture() throws Exception {
        // The handout bytes come from the stub server, so it has to be running before fetch.
        server.StubServer.start();
        File dir = new File(Environment.getExternalStorageDirectory(), "jsSSX/lecture/中学");
        dir.mkdirs();
        // The screen gets only the lecture name, yet it finds the document saved under the 中学
        // lecture folder.
        Files.write(new File(dir, "职业理念.docx").toPath(),
                Queues.fetch("http://api.learning.example/handout/24/2401.docx"));

        Intent intent = new Intent(app, ShowCacheLectureActivity.class).putExtra("lectureName", "职业理念");
        ShowCacheLectureActivity screen = Robolectric.buildActivity(ShowCacheLectureActivity.class, intent)
                .setup().get();

        String url = shadowOf((WebView) screen.findViewById(R.id.cache_webview)).getLastLoadedUrl();
        // The document is shown as an inline base64 page, so the text check has to decode
        // everything after the first comma.
        assertTrue(url.startsWith("data:text/html;charset=utf-8;base64,"));
        String page = new String(Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT), "UTF-8");
        assertTrue(page.contains("素质教育以提高国民素质为根本宗旨"));
    }
}
