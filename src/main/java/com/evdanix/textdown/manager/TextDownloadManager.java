/*
 * Runs downloads one at a time on a single daemon worker thread. The tasks map, guarded by this
 * object's lock, records which task owns each id: queue adds a task and hands it to the worker,
 * begin claims it, and cancelTask removes it. download writes into a .tmp file, stops once its
 * task leaves the map, and renames the file only on success.
 */
package com.evdanix.textdown.manager;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The course-file download queue: one file at a time, in the order started. A task added waiting
 * (state 0) downloads when its turn comes; one added paused (state 2) waits for startTask.
 */
public class TextDownloadManager {

    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_FAILED = 4;

    private static final TextDownloadManager INSTANCE = new TextDownloadManager();

    /** The queued tasks by item id. */
    private final Map<Long, TextDownTaskInfo> tasks = new LinkedHashMap<Long, TextDownTaskInfo>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "TextDownloadManager");
        t.setDaemon(true);
        return t;
    });

    public static TextDownloadManager getInstance() {
        return INSTANCE;
    }

    /** Queues the task in the state it has. */
    public static void addTask(TextDownTaskInfo task) {
        INSTANCE.queue(task);
    }

    /**
     * Resetting the state to waiting lets a paused or failed task run again. For example, a failed
     * task (4) becomes 0, is queued again, and begin moves it to 1.
     */
    public void startTask(TextDownTaskInfo task) {
        task.setState(STATE_WAITING);
        queue(task);
    }

    /** Takes the task off the queue and deletes what it has downloaded. */
    public synchronized void cancelTask(TextDownTaskInfo task) {
        // Removing the task first makes a running download see isQueued false, leave its copy loop
        // and delete its .tmp in the locked block.
        tasks.remove(task.getId());
        new File(task.getFilePath()).delete();
        new File(task.getFilePath() + ".tmp").delete();
    }

    private synchronized void queue(final TextDownTaskInfo task) {
        // A task with the same id replaces the one mapped before. A running download of the old
        // object then stops, because the identity checks fail.
        tasks.put(task.getId(), task);
        if (task.getState() == STATE_WAITING) {
            worker.execute(() -> download(task));
        }
    }

    private synchronized boolean begin(TextDownTaskInfo task) {
        // This compares object identity, not id equality, and starts only a waiting task. So a
        // task queued twice runs once: the second run finds it no longer waiting.
        if (tasks.get(task.getId()) != task || task.getState() != STATE_WAITING) {
            return false;
        }
        task.setState(STATE_DOWNLOADING);
        return true;
    }

    private synchronized boolean isQueued(TextDownTaskInfo task) {
        return tasks.get(task.getId()) == task;
    }

    private void download(TextDownTaskInfo task) {
        if (!begin(task)) {
            return;
        }
        File file = new File(task.getFilePath());
        File part = new File(task.getFilePath() + ".tmp");
        file.getParentFile().mkdirs();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(task.getDownloadUrl()).openConnection();
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // The map is checked after every 8 KB read, so a cancel stops the copy within
                    // one buffer.
                    while ((n = in.read(buf)) != -1 && isQueued(task)) {
                        out.write(buf, 0, n);
                    }
                }
            } finally {
                conn.disconnect();
            }
            // Checking and renaming under the same lock as cancelTask means a cancel cannot slip
            // in between the check and the rename.
            synchronized (this) {
                if (!isQueued(task)) {
                    part.delete();
                    return;
                }
                if (!part.renameTo(file)) {
                    throw new IOException("cannot keep " + file);
                }
                task.setState(STATE_DONE);
            }
        } catch (IOException e) {
            // Any IOException, including a non-200 status or a failed rename, removes the partial
            // file and marks the task failed. Finished and failed tasks stay in the map.
            part.delete();
            task.setState(STATE_FAILED);
        }
    }
}
