/*
 * Runs one handout download per queued intent on the IntentService worker thread. onHandleIntent
 * builds the target path from the extras, and download streams the HTTP body into a temporary file
 * beside the target and renames it into place. The result broadcast goes out whether the download
 * succeeded or threw an IOException.
 */
package duia.com.ssx.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one handout in the background. Extras in: download_lecture_url (the .docx address),
 * download_ppt_chapter_Name (the file's name, without ".docx") and download_fileName (the stage
 * folder: 中学, 小学 or 幼儿). The file goes to /sdcard/jsSSX/lecture/&lt;stage&gt;/&lt;name&gt;.docx;
 * then the broadcast duia.com.ssx.LectureReceiver goes out with chapter_Name and
 * download_finished = "finish" (file in place) or "fail".
 */
public class DownloadLectureIntentService extends IntentService {

    public static final String ACTION_FINISHED = "duia.com.ssx.LectureReceiver";

    private static final int TIMEOUT_MS = 15000;

    public DownloadLectureIntentService() {
        super("DownloadLectureIntentService");
    }

    /**
     * IntentService calls this off the main thread and handles one intent at a time, so blocking
     * network and file work can run here.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("download_lecture_url");
        String chapterName = intent.getStringExtra("download_ppt_chapter_Name");
        String stage = intent.getStringExtra("download_fileName");
        File dir = new File(Environment.getExternalStorageDirectory(), "jsSSX/lecture/" + stage);
        File target = new File(dir, chapterName + ".docx");
        boolean done;
        // Any IOException, including a bad URL, a non-200 reply or a failed rename, ends as a
        // "fail" broadcast instead of escaping.
        try {
            download(url, dir, target);
            done = true;
        } catch (IOException e) {
            LogUtils.e("讲义下载失败: " + url, e);
            done = false;
        }
        Intent finished = new Intent(ACTION_FINISHED);
        // setPackage keeps the broadcast inside this app, so only its own receivers get the
        // result.
        finished.setPackage(getPackageName());
        finished.putExtra("download_finished", done ? "finish" : "fail");
        finished.putExtra("chapter_Name", chapterName);
        sendBroadcast(finished);
    }

    /** Fetches into a temporary file of the folder, then moves it to its name. */
    private static void download(String url, File dir, File target) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The temporary file sits in the same folder as the target, so the final renameTo stays on
        // one file system and a half-written download never carries the handout's name.
        File part = File.createTempFile("lecture", ".tmp", dir);
        try {
            // Timeouts must be set before getResponseCode, which is the call that opens the
            // connection.
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // An older copy is deleted first because renameTo onto an existing file is not
            // guaranteed to replace it on every platform.
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot move to " + target);
            }
        } finally {
            conn.disconnect();
            // After a successful rename part no longer exists, so this only removes what a failed
            // fetch left behind.
            if (part.exists()) {
                part.delete();
            }
        }
    }
}
