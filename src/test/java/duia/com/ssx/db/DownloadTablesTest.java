/*
 * Robolectric tests of how the download tables share one database. The first test writes a row
 * straight through MyDownloadHelper, the way an older install left it. It then reads and changes
 * rows through JSDownloadDao and MyDownloadDao in turn, checking that each sees the other's writes
 * and that the old row still reads back. The second test saves one finished and one unfinished
 * download and runs the copy into LeDownloadDao twice. It checks that only the finished one
 * arrives, exactly once, and that it points at the video file made for it.
 */
package duia.com.ssx.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.garvador.app.Tiiku.Duia.KJZ.videodb.CachedShow;
import com.garvador.app.Tiiku.Duia.KJZ.videodb.JSDownloadDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import duia.com.ssx.activity.download.Queues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadTablesTest {

    /**
     * Robolectric's application, given to every helper and DAO so they all work from the same
     * Context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a download row whose videoSubject is always "1", so the tests look rows up with
     * find(title, "1"); state and onSd are the "true"/"false" strings the DAOs hand back.
     */
    private static CachedShow row(String title, int videoId, String state, String onSd) {
        CachedShow show = new CachedShow();
        show.setTitle(title);
        show.setDb_video_id(videoId);
        show.setVideoSubject("1");
        show.setDownloadState(state);
        show.setIs_save_sd(onSd);
        return show;
    }

    @Test
    public void bothDownloadTablesShareJsssxDbAndAnOlderFileKeepsItsRows() {
        // jsssx.db as the earlier shell left it: version 1, no is_save_sd
        SQLiteDatabase v1 = new MyDownloadHelper(app).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", "a");
        values.put("videoSubject", "1");
        values.put("downloadState", "true");
        v1.insert("jsssx", null, values);
        v1.close();

        JSDownloadDao later = new JSDownloadDao(app);
        assertEquals("true", later.find("a", "1"));
        // The row written without is_save_sd is expected to read back as "false", not null.
        assertEquals("false", later.findIsSaveSD("a", "1"));
        later.add(row("b", 2, "false", "true"));

        MyDownloadDao shell = new MyDownloadDao(app);
        assertEquals("true", shell.find("a", "1"));
        // Row b was added through JSDownloadDao with downloadState "false"; reading it here shows
        // that MyDownloadDao reads the same table.
        assertEquals("false", shell.find("b", "1"));
        shell.update("b", "1", "true");
        // The state change made through MyDownloadDao is visible to JSDownloadDao, and the update
        // leaves b's is_save_sd of "true" in place.
        assertEquals("true", later.find("b", "1"));
        assertEquals("true", later.findIsSaveSD("b", "1"));
        shell.closeDB();
        later.closeDB();
    }

    @Test
    public void finishedDownloadsMoveIntoTheLeCloudTableOnce() throws Exception {
        // A video file is made only for a, the finished row; c gets none.
        File a = new File(Queues.videoDir("中学"), "a.mp4");
        a.createNewFile();
        JSDownloadDao downloads = new JSDownloadDao(app);
        downloads.add(row("a", 240101, "true", "false"));
        downloads.add(row("c", 240103, "false", "false"));
        LeDownloadDao le = new LeDownloadDao(app);

        // The second call is deliberate: it must not add a's row again, which the size of 1 below
        // checks. Row c, whose downloadState is "false", must not be moved.
        le.addSSXDownloadDBToLeTVDownload(downloads, "MIDDLE");
        le.addSSXDownloadDBToLeTVDownload(downloads, "MIDDLE");

        List<LeDownloadInfo> moved = le.findAllLeTV();
        assertEquals(1, moved.size());
        assertEquals("a", moved.get(0).getFileName());
        // Both ids are a's db_video_id as a string, and the expected path is the file made above.
        assertEquals(a.getPath(), le.getVodPath("240101", "240101"));
        assertTrue(le.isExits("a"));
        downloads.closeDB();
    }
}
