/*
 * Shared setup for the download and cache tests. restart saves and drops the static download
 * binder so the next accessor reloads it, network sets the shadow active network, and
 * stoppedDownload writes a part file with its queue record and jsssx row. fetch reads a served
 * file into memory; videoUrl and videoDir give where videos are fetched from and stored. drain
 * idles the main looper until the queue is empty.
 */
package duia.com.ssx.activity.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.garvador.app.Tiiku.Duia.KJZ.videodb.CachedShow;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.HttpHandler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

import duia.com.ssx.db.MyDownloadDao;

import static org.robolectric.Shadows.shadowOf;

/** What the download tests share: the queue's restart, the network type, the served video files. */
public final class Queues {

    private Queues() {
    }

    /**
     * Ends the process's download queue as a process end would (saved, then gone), so that the
     * next DownloadService accessor loads it again for this test's application.
     */
    public static void restart() throws Exception {
        // The binder is held in a private static field of DownloadService, so only reflection can
        // reset it.
        Field f = DownloadService.class.getDeclaredField("downloadBinder");
        f.setAccessible(true);
        DownloadBinder old = (DownloadBinder) f.get(null);
        if (old != null) {
            // Saves the queue first, so records written before the reset survive into the reloaded
            // queue, as a process end would leave them.
            old.backupDownloadInfoList();
        }
        // With the field null, the next getDownloadBinder call builds a new binder for the current
        // application.
        f.set(null, null);
    }

    /** Makes the active network Wi-Fi (true) or mobile data (false); null: no network. */
    public static void network(Boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments: detailed state, network type, subtype 0, available, and connected state.
        shadowOf(cm).setActiveNetworkInfo(wifi == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** The video file of a lesson as the video host serves it. */
    public static String videoUrl(String videoId) {
        return "http://union.bokecc.com/file/YOUR_BOKECC_USER_ID/" + videoId + ".mp4";
    }

    /**
     * Reads the whole response into memory in 8 KiB chunks; the stream is closed even if a read
     * throws.
     */
    public static byte[] fetch(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) != -1; ) {
                out.write(b, 0, n);
            }
        }
        return out.toByteArray();
    }

    /**
     * The state a stopped download of lesson 教育观 (中学) leaves: its queue record (stopped at
     * part.length bytes), its part file and its jsssx row "false". Returns the file.
     */
    public static File stoppedDownload(byte[] part) throws Exception {
        return stoppedDownload(videoUrl("vid240101"), part);
    }

    /** As {@link #stoppedDownload(byte[])}, fetching from the given address. */
    public static File stoppedDownload(String url, byte[] part) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The same path a download of this lesson writes to, so the queue continues this exact
        // file.
        File file = new File(videoDir("中学"), "教育观.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(part);
        }
        DownloadInfo info = new DownloadInfo();
        info.setDownloadUrl(url);
        info.setFileName("教育观");
        info.setFileSavePath(file.getPath());
        info.setVideoId("vid240101");
        info.setVideoSubject("1");
        // Auto-resume plus the CANCELLED state is what brings the record back as a paused entry
        // that can be resumed.
        info.setAutoResume(true);
        info.setState(HttpHandler.State.CANCELLED);
        // Progress equal to the part's length tells the queue where to continue, e.g. at byte 1000
        // for a 1000-byte part.
        info.setProgress(part.length);
        // Saved through DbUtils into the application's database, where the reloaded queue reads
        // its records.
        DbUtils.create(app).saveOrUpdate(info);
        CachedShow row = new CachedShow();
        row.setTitle("教育观");
        row.setVideoSubject("1");
        // "false" marks the video unfinished, so cache lists leave it out until the download
        // completes.
        row.setDownloadState("false");
        MyDownloadDao dao = new MyDownloadDao(app);
        dao.add(row);
        dao.closeDB();
        return file;
    }

    /** A stage's video folder: 中学, 小学 or 幼儿. */
    public static File videoDir(String stage) {
        File dir = new File(Environment.getExternalStorageDirectory(), "jsSSX/video/" + stage);
        // Creates the folder on first use; the result of mkdirs is not checked.
        dir.mkdirs();
        return dir;
    }

    /** Runs the main looper until the queue is empty (downloads run on other threads); false on timeout. */
    public static boolean drain(DownloadManager queue) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s. Idling comes before each check so completion
        // callbacks posted to the main looper run and take finished records out of the queue.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (queue.getDownloadInfoListCount() == 0) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
