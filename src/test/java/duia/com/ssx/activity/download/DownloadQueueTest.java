/*
 * Robolectric tests of the video download queue, from starting a download to finding it in the
 * cache list. They also cover keeping a stopped download across a process restart, resuming it and
 * removing it. Each test runs against the stub server, on Wi-Fi and logged in as user 7, after
 * Queues.restart has dropped the shared queue. Downloads run on other threads, so tests wait with
 * Queues.drain, then check the file bytes against what the server serves and the jsssx row's state
 * through rowState.
 */
package duia.com.ssx.activity.download;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import duia.com.ssx.activity.cache.CacheActivity;
import duia.com.ssx.activity.cache.HasCacheActivity;
import duia.com.ssx.activity.main.StudyActivity;
import duia.com.ssx.activity.main.VideoPlayActivity;
import duia.com.ssx.db.MyDownloadDao;
import duia.com.ssx.utils.PrefUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.StubServer.start();
        Queues.restart();
        // Wi-Fi is set explicitly, since the network type the app sees comes from the shadow
        // ConnectivityManager.
        Queues.network(true);
        // Download screens act as for a logged-in user, which these two preferences represent.
        PrefUtils.putBoolean(app, "is_login", true);
        PrefUtils.putString(app, "User_id", "7");
    }

    /**
     * Reads the download state of the subject-1 row with that title; "" is returned when there is
     * no row at all, as the removal test relies on. The DAO is closed even when find throws.
     */
    private String rowState(String title) {
        MyDownloadDao dao = new MyDownloadDao(app);
        try {
            return dao.find(title, "1");
        } finally {
            dao.closeDB();
        }
    }

    /**
     * Unlike the cache tests' follow, this takes the intent itself, so the caller chooses which
     * screen's next started activity to open.
     */
    private static <T extends android.app.Activity> T follow(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void downloadStartedFromThePlayerFinishesIntoTheCachedList() throws Exception {
        Intent toStudy = new Intent(app, StudyActivity.class).putExtra("home_navigation", "1")
                .putExtra("tab_choose", "MIDDLE");
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class, toStudy).setup().get();
        ListView lessons = (ListView) study.findViewById(R.id.lv_new_video);
        // The lesson list loads from the server off the main thread; this waits up to 50 × 50 ms =
        // 2.5 s for at least two entries, idling the looper so posted adapter updates apply.
        for (int i = 0; i < 50 && (lessons.getAdapter() == null || lessons.getAdapter().getCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Position 1 is the lesson whose video is saved as 教育观.
        lessons.performItemClick(null, 1, 1);
        VideoPlayActivity player = follow(VideoPlayActivity.class, shadowOf(study).getNextStartedActivity());

        player.findViewById(R.id.foot_down).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((ListView) popup.findViewById(R.id.lv_download_select)).performItemClick(null, 1, 1);
        popup.findViewById(R.id.tv_download_start).performClick();

        DownloadBinder queue = DownloadService.getDownloadBinder(app);
        // Exactly one record is queued, and its save path is the 中学 folder plus the lesson title.
        assertEquals(1, queue.getDownloadInfoListCount());
        DownloadInfo info = queue.getDownloadInfo(0);
        File file = new File(Queues.videoDir("中学"), "教育观.mp4");
        assertEquals(file.getPath(), info.getFileSavePath());
        // Only after the queue has emptied are the file bytes and the finished row state final.
        assertTrue(Queues.drain(queue));
        assertArrayEquals(Queues.fetch(Queues.videoUrl("vid240101")), Files.readAllBytes(file.toPath()));
        assertEquals("true", rowState("教育观"));

        // The study screen's bar-right button leads into the cache overview, where the new video
        // must show as finished.
        study.findViewById(R.id.tv_bar_right).performClick();
        CacheActivity cache = follow(CacheActivity.class, shadowOf(study).getNextStartedActivity());
        assertEquals("1个视频", ((TextView) cache.findViewById(R.id.tv_kjjc_item02)).getText().toString());
        cache.findViewById(R.id.rl_cache_item_01).performClick();
        HasCacheActivity cached = follow(HasCacheActivity.class, shadowOf(cache).getNextStartedActivity());
        ListView list = (ListView) cached.findViewById(R.id.lv_cached);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("教育观", ((CachedShow) list.getAdapter().getItem(0))
                .getTitle());
    }

    private DownloadActivity openQueue() {
        CacheActivity cache = Robolectric.buildActivity(CacheActivity.class).setup().get();
        cache.findViewById(R.id.down_rl).performClick();
        return follow(DownloadActivity.class, shadowOf(cache).getNextStartedActivity());
    }

    /**
     * Builds row 0 straight from the adapter, so its text is readable without the list being laid
     * out.
     */
    private static String rowText(DownloadActivity screen, int id) {
        ListView list = (ListView) screen.findViewById(R.id.lv_download);
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void stoppedDownloadIsKeptAcrossARestartAndGoesOnFromWhereItStopped() throws Exception {
        // A recognisable part, 1000 bytes of 'x', makes it visible whether the download later
        // continued after it or started over.
        byte[] part = new byte[1000];
        Arrays.fill(part, (byte) 'x');
        File file = Queues.stoppedDownload(part);

        DownloadActivity screen = openQueue();
        assertEquals("教育观", rowText(screen, R.id.tv_download_name));
        // A record saved as CANCELLED comes back after the restart shown as paused.
        assertEquals("暂停", rowText(screen, R.id.tv_download_state_item));

        ListView list = (ListView) screen.findViewById(R.id.lv_download);
        // Tapping a paused row resumes it; a non-null handler shows a request was made even if it
        // has already finished.
        list.performItemClick(null, 0, 0);
        DownloadManager queue = screen.downloadManager;
        DownloadInfo tapped = queue.getDownloadInfo(0);
        // resumed (its request may already be done: the file is small)
        assertNotNull(tapped.getHandler());
        screen.findViewById(R.id.stop_all).performClick();
        // Stop all leaves no running task.
        assertEquals(0, ((DownloadBinder) queue).getTaskCount());
        screen.findViewById(R.id.start_all).performClick();
        assertTrue(Queues.drain(queue));

        byte[] served = Queues.fetch(Queues.videoUrl("vid240101"));
        // The expected file is the served video with its first 1000 bytes still 'x': a resume
        // appends from byte 1000, a fresh start would overwrite them. The served video has to be
        // at least 1000 bytes long, or arraycopy throws.
        byte[] expected = served.clone();
        System.arraycopy(part, 0, expected, 0, part.length);
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        assertEquals("true", rowState("教育观"));
    }

    @Test
    public void removingAStoppedDownloadDropsItsPartFileAndRow() throws Exception {
        File file = Queues.stoppedDownload(new byte[1000]);
        DownloadActivity screen = openQueue();

        // Edit mode, select row 0, then remove.
        screen.findViewById(R.id.tv_bar_right).performClick();
        ((ListView) screen.findViewById(R.id.lv_download)).performItemClick(null, 0, 0);
        screen.findViewById(R.id.download_remove_tv).performClick();

        assertEquals(0, screen.downloadManager.getDownloadInfoListCount());
        assertFalse(file.exists());
        assertEquals("", rowState("教育观"));
        // Reloading the queue from storage proves the removal was saved and not only applied in
        // memory.
        Queues.restart();
        assertEquals(0, DownloadService.getDownloadBinder(app).getDownloadInfoListCount());
    }
}
