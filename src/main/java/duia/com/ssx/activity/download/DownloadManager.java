/*
 * Owns the in-memory list of DownloadInfo records and mirrors it to the database, with start as
 * the single place that launches an HTTP download. Each launch wraps the caller's callback in a
 * DownloadCallback bound to this manager. That wrapper routes the handler's events back into
 * onStarted, onLoading, onSucceeded, onFailed and onCancelled. Those methods set the state on the
 * DownloadInfo, save it when the state changes, and call downloadChanged. The jsssx rows are keyed
 * by titleOf plus the subject code; they are written on enqueue and on success, and deleted only
 * when an unfinished download is removed.
 */
package duia.com.ssx.activity.download;

import android.content.Context;

import com.garvador.app.Tiiku.Duia.KJZ.videodb.CachedShow;
import com.garvador.app.Tiiku.Duia.KJZ.videodb.DownloadInterface;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.db.MyDownloadDao;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The video download queue: the unfinished downloads, kept in the database (xUtils DbUtils, table
 * of {@link DownloadInfo}) so that they survive a restart, each downloaded with xUtils
 * HttpUtils.download into its file path. State and progress live in the DownloadInfo and are saved
 * on every change of state. One queue serves the whole process: get it from
 * {@link DownloadService#getDownloadBinder(Context)} (or getDownloadManager / getBinder, the same
 * object).
 * <p>
 * For the video screens: enqueue a lecture with
 * {@link #addNewDownload(String, String, String, String, String, RequestCallBack)}, e.g.
 * <pre>
 * String dir = Environment.getExternalStorageDirectory() + "/jsSSX/video/" + "中学";   // 小学, 幼儿
 * DownloadService.getDownloadBinder(ctx).addNewDownload(url, videoName,
 *         dir + "/" + videoName + ".mp4", videoId, "1", null);                        // "2", "3"
 * </pre>
 * The subject code ("1" 中学, "2" 小学, "3" 幼儿) must match the folder, as the cache screens pair
 * them. On enqueue the download table jsssx (MyDownloadDao) gets a row (title = file name without
 * ".mp4", that subject) with downloadState "false"; when the file is complete the row becomes
 * "true" (which is what HasCacheActivity, CacheActivity and VideoPlayActivity test) and the
 * download leaves this queue. Removing an unfinished download deletes its partial file and row.
 * <p>
 * Screens follow the queue through {@link #setCallback(DownloadInterface)} (one listener:
 * callBackByDownload(fileName) whenever a download changes state) and, on a DownloadBinder,
 * setCallback(duia.com.ssx.callback.DownloadCallback) (every change, progress included) and
 * setDownloadListener. All callbacks come on the main thread; call the queue from there too.
 */
public class DownloadManager {

    /** downloadState of a jsssx row: the file is complete, or only queued. */
    private static final String STATE_DONE = "true";
    private static final String STATE_QUEUED = "false";

    protected final Context context;
    private final DbUtils db;
    private final MyDownloadDao downloadDao;
    /**
     * One HttpUtils with a 30-second timeout serves every download the queue starts.
     */
    private final HttpUtils http = new HttpUtils().configTimeout(30 * 1000);
    /**
     * The same list object is handed out by getDownloadInfoList and read by position by the list
     * adapter, so it is only ever changed in place.
     */
    private final List<DownloadInfo> downloadInfoList;
    /**
     * A single listener slot: a later setCallback replaces the earlier listener.
     */
    private DownloadInterface callback;

    /**
     * Loads the saved queue. Downloads that were running when the process ended show as stopped
     * (CANCELLED) until they are resumed.
     */
    public DownloadManager(Context context) {
        this.context = context;
        this.db = DbUtils.create(context);
        this.downloadDao = new MyDownloadDao(context);
        List<DownloadInfo> saved;
        try {
            // A failed read is logged and the queue starts empty instead of failing construction.
            // A null result from findAll is handled the same way.
            saved = db.findAll(DownloadInfo.class);
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
            saved = new ArrayList<DownloadInfo>();
        }
        if (saved == null) {
            saved = new ArrayList<DownloadInfo>();
        }
        for (DownloadInfo info : saved) {
            // No handler survives a restart, so any record still marked active, or with no state,
            // becomes CANCELLED. Without this, isRunning would be false while the row still read
            // as downloading.
            if (info.getState() == null || isActiveState(info.getState())) {
                info.setState(HttpHandler.State.CANCELLED);
            }
        }
        downloadInfoList = saved;
    }

    /**
     * Adds a download to the queue and starts it, or, when a download into the same file is
     * already queued, resumes that one if it is stopped. Also records the video in the jsssx table
     * with downloadState "false" (unless a row exists).
     *
     * @param url          the mp4 to fetch
     * @param fileName     the name the screens show (the lecture title)
     * @param savePath     the file to write: /sdcard/jsSSX/video/&lt;中学|小学|幼儿&gt;/&lt;title&gt;.mp4
     * @param videoId      the lecture's video id (stored in the jsssx row)
     * @param videoSubject "1" (中学), "2" (小学) or "3" (幼儿), matching the folder
     * @param callback     the caller's own callback for this download, or null; a screen listing
     *                     the queue (DownloadActivity) may put its own in its place later
     * @return the queued download
     */
    public DownloadInfo addNewDownload(String url, String fileName, String savePath, String videoId,
            String videoSubject, RequestCallBack<File> callback) throws DbException {
        // Duplicates are found by save path, not by URL. Enqueuing the same file twice returns the
        // existing record, resuming it only if it is stopped, and writes no second record or jsssx
        // row.
        for (DownloadInfo queued : downloadInfoList) {
            if (savePath.equals(queued.getFileSavePath())) {
                if (!isRunning(queued)) {
                    resumeDownload(queued, callback);
                }
                return queued;
            }
        }
        DownloadInfo info = new DownloadInfo();
        info.setDownloadUrl(url);
        info.setFileName(fileName);
        info.setFileSavePath(savePath);
        info.setVideoId(videoId);
        info.setVideoSubject(videoSubject);
        // Auto-resume lets HttpUtils continue a partial file. Auto-rename is off so the file stays
        // at the exact path the jsssx row and the cache screens use.
        info.setAutoResume(true);
        info.setAutoRename(false);
        info.setState(HttpHandler.State.WAITING);
        // Saved before start so the record is in the database even if the launch below throws.
        db.saveOrUpdate(info);
        downloadInfoList.add(info);

        String title = titleOf(info);
        // A queued row is added only when findBoolean is false for this title and subject;
        // otherwise the existing row is left unchanged.
        if (!downloadDao.findBoolean(title, videoSubject)) {
            downloadDao.add(newShow(info, title, STATE_QUEUED));
        }
        // start builds the wrapper, launches the request, and saves the record again as WAITING
        // with its handler attached.
        start(info, callback, null);
        return info;
    }

    /** The live list of queued downloads (unfinished ones), in the order they were added. */
    public List<DownloadInfo> getDownloadInfoList() {
        return downloadInfoList;
    }

    public int getDownloadInfoListCount() {
        return downloadInfoList.size();
    }

    /** The queued download at index, or null when there is none. */
    public DownloadInfo getDownloadInfo(int index) {
        // Out-of-range positions, for example a tap arriving after the list shrank, yield null.
        // OptionClickListener checks for this.
        if (index < 0 || index >= downloadInfoList.size()) {
            return null;
        }
        return downloadInfoList.get(index);
    }

    /**
     * Starts (or restarts) the download, continuing its partial file. A running download only
     * takes the new callback. The callback may be the one its handler already has.
     */
    public void resumeDownload(DownloadInfo info, RequestCallBack<File> callback) throws DbException {
        // A DownloadCallback passed in is unwrapped into its base callback and progress listener,
        // so start never wraps one wrapper inside another.
        RequestCallBack<File> base = callback;
        DownloadCallback.OnProgressListener progressListener = null;
        if (callback instanceof DownloadCallback) {
            base = ((DownloadCallback) callback).getBaseCallBack();
            progressListener = ((DownloadCallback) callback).getProgressListener();
        }
        // A running download is not restarted. Its existing wrapper only gets the new base
        // callback, which is how a screen takes over progress reports without interrupting the
        // transfer.
        if (isRunning(info)) {
            RequestCallBack<File> current = info.getHandler().getRequestCallBack();
            if (current instanceof DownloadCallback) {
                ((DownloadCallback) current).setBaseCallBack(base);
            }
            return;
        }
        start(info, base, progressListener);
    }

    /** Stops the download; its partial file stays, so it can be resumed. */
    public void stopDownload(DownloadInfo info) throws DbException {
        HttpHandler<File> handler = info.getHandler();
        // Only a running handler is cancelled. The state is still forced to CANCELLED and saved
        // for a stopped, failed or never-started record, so stopping twice does the same as
        // stopping once.
        if (handler != null && isRunning(info)) {
            handler.cancel();
        }
        info.setState(HttpHandler.State.CANCELLED);
        db.saveOrUpdate(info);
        downloadChanged(info, true);
    }

    /** Stops every running download. */
    public void stopAllDownload() throws DbException {
        // Iterates over a copy so that listeners fired by each stop may change the live list
        // without breaking the loop.
        for (DownloadInfo info : new ArrayList<DownloadInfo>(downloadInfoList)) {
            if (isRunning(info)) {
                stopDownload(info);
            }
        }
    }

    /**
     * Takes the download out of the queue (it may already be gone from the list): stops it, drops
     * its saved record and, as it is unfinished, its partial file and its jsssx row.
     */
    public void removeDownload(DownloadInfo info) throws DbException {
        HttpHandler<File> handler = info.getHandler();
        // The handler is detached before cancel, so the record no longer counts as running while
        // the cancellation is reported.
        info.setHandler(null);
        if (handler != null) {
            handler.cancel();
        }
        downloadInfoList.remove(info);
        db.delete(info);
        String title = titleOf(info);
        // The partial file and its row are deleted only when the row is not "true"; a completed
        // file keeps both. Any other value, including no row at all, counts as unfinished.
        if (!STATE_DONE.equals(downloadDao.find(title, info.getVideoSubject()))) {
            downloadDao.delete(title, info.getVideoSubject());
            if (info.getFileSavePath() != null) {
                new File(info.getFileSavePath()).delete();
            }
        }
        // Set after the deletions, so the listeners told below see CANCELLED whatever the
        // handler's callback reported.
        info.setState(HttpHandler.State.CANCELLED);
        downloadChanged(info, true);
    }

    /** Saves every queued download's state and progress. */
    public void backupDownloadInfoList() throws DbException {
        for (DownloadInfo info : downloadInfoList) {
            HttpHandler<File> handler = info.getHandler();
            // Only active records take the handler's live state; stopped, failed and cancelled
            // records keep their own. Progress is saved as onLoading last set it.
            if (handler != null && isActiveState(info.getState())) {
                info.setState(handler.getState());
            }
        }
        db.saveOrUpdateAll(downloadInfoList);
    }

    /** The one listener told callBackByDownload(fileName) when a download changes state; null clears. */
    public void setCallback(DownloadInterface callback) {
        this.callback = callback;
    }

    /**
     * True while the download has a live handler that is waiting, starting or loading (the
     * handler's own state: a screen may mark a stopped download WAITING before resuming it).
     */
    public boolean isRunning(DownloadInfo info) {
        return info.getHandler() != null && isActiveState(info.getHandler().getState());
    }

    // ---- used by DownloadCallback ----

    final void onStarted(DownloadInfo info) {
        info.setState(HttpHandler.State.STARTED);
        save(info);
        downloadChanged(info, true);
    }

    final void onLoading(DownloadInfo info, long total, long current) {
        // Progress steps arrive often, so the record is saved only on the first LOADING step. The
        // database therefore holds the state but not every byte count until the next state change
        // or backup.
        boolean stateChanged = info.getState() != HttpHandler.State.LOADING;
        info.setState(HttpHandler.State.LOADING);
        // A total of 0 or less, meaning the length is not yet known, keeps the earlier file
        // length.
        if (total > 0) {
            info.setFileLength(total);
        }
        info.setProgress(current);
        if (stateChanged) {
            save(info);
        }
        downloadChanged(info, stateChanged);
    }

    /** The file is complete: the jsssx row becomes "true" and the download leaves the queue. */
    final void onSucceeded(DownloadInfo info, File file) {
        info.setState(HttpHandler.State.SUCCESS);
        // The finished file's real length overrides the reported figures. For example, 12,345,678
        // becomes both the length and the progress that listeners see.
        if (file != null && file.exists()) {
            info.setFileLength(file.length());
            info.setProgress(file.length());
        }
        String title = titleOf(info);
        // update returns false when no row matched, for example after the row was removed during
        // the download. A "true" row is then added so the cache screens still find the file.
        if (!downloadDao.update(title, info.getVideoSubject(), STATE_DONE)) {
            downloadDao.add(newShow(info, title, STATE_DONE));
        }
        // A finished download leaves both the list and the database; afterwards it is known only
        // through its jsssx row. A failed delete is only logged, since the in-memory list is
        // already correct.
        downloadInfoList.remove(info);
        try {
            db.delete(info);
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        downloadChanged(info, true);
    }

    final void onFailed(DownloadInfo info) {
        info.setState(HttpHandler.State.FAILURE);
        save(info);
        downloadChanged(info, true);
    }

    final void onCancelled(DownloadInfo info) {
        info.setState(HttpHandler.State.CANCELLED);
        save(info);
        downloadChanged(info, true);
    }

    /**
     * Tells the listeners that a download changed; stateChanged is false for a mere progress step.
     * DownloadBinder adds its own listeners.
     */
    protected void downloadChanged(DownloadInfo info, boolean stateChanged) {
        // Progress-only steps never reach the DownloadInterface listener. A subclass sees every
        // call by overriding this method.
        if (stateChanged && callback != null) {
            callback.callBackByDownload(info.getFileName());
        }
    }

    // ---- internals ----

    private void start(DownloadInfo info, RequestCallBack<File> base,
            DownloadCallback.OnProgressListener progressListener) throws DbException {
        // A new wrapper for each launch, carrying this manager, the record and the caller's base
        // callback.
        DownloadCallback managerCallback = new DownloadCallback(this, info, base);
        managerCallback.setProgressListener(progressListener);
        File target = new File(info.getFileSavePath());
        // Creates the folder (for example jsSSX/video/中学) before HttpUtils opens the target file.
        FileUtils.makeDirs(target.getParent());
        HttpHandler<File> handler = http.download(info.getDownloadUrl(), info.getFileSavePath(), null,
                info.isAutoResume(), info.isAutoRename(), managerCallback);
        // Both the wrapper and the record keep the handler. The record's copy is the one
        // isRunning, stopDownload and removeDownload use.
        managerCallback.setHandler(handler);
        info.setHandler(handler);
        // Marked WAITING and saved only after the handler is attached, and only then are the
        // listeners told.
        info.setState(HttpHandler.State.WAITING);
        db.saveOrUpdate(info);
        downloadChanged(info, true);
    }

    private void save(DownloadInfo info) {
        try {
            db.saveOrUpdate(info);
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    private static boolean isActiveState(HttpHandler.State state) {
        return state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED
                || state == HttpHandler.State.LOADING;
    }

    /** The jsssx title of a download: its file's name without ".mp4", as the cache screens read it. */
    private static String titleOf(DownloadInfo info) {
        String name = info.getFileSavePath() != null ? new File(info.getFileSavePath()).getName()
                : String.valueOf(info.getFileName());
        // For example, /sdcard/jsSSX/video/中学/Lesson 1.mp4 gives "Lesson 1", and a name without
        // ".mp4" is kept whole. With no save path the display name is used, and a null display
        // name becomes "null".
        return name.endsWith(".mp4") ? name.substring(0, name.length() - 4) : name;
    }

    private CachedShow newShow(DownloadInfo info, String title, String downloadState) {
        CachedShow show = new CachedShow();
        show.setTitle(title);
        show.setVideoId(info.getVideoId());
        show.setVideoSubject(info.getVideoSubject());
        show.setVideoPath(info.getFileSavePath());
        show.setDownloadState(downloadState);
        // Ties the row to the user id stored in preferences, or to an empty string when none is
        // stored.
        show.setUserId(PrefUtils.getString(context, "User_id", ""));
        // The size is filled in only once the length is known, so a queued row written at enqueue
        // has no size.
        if (info.getFileLength() > 0) {
            show.setSize(FileUtils.formatFileSize(info.getFileLength()));
        }
        return show;
    }
}
