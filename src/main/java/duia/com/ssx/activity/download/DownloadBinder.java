/*
 * Extends DownloadManager with queue queries and bulk actions. It passes every change the manager
 * reports to at most one state listener and one DownloadCallback. Running state is asked of
 * isRunning for each entry, so counts are worked out fresh on every call rather than stored.
 * downloadChanged is the single hook through which listeners hear of changes, after the manager's
 * own handling.
 */
package duia.com.ssx.activity.download;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.callback.DownloadCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * The process-wide download queue as DownloadService hands it out: the {@link DownloadManager}
 * plus the counts, bulk start/stop and listeners that the splash, cache and player screens use.
 */
public class DownloadBinder extends DownloadManager {

    /** Told when a download changes state (not on progress steps), on the main thread. */
    public interface OnDownloadListener {
        void onDownloadStateChanged(DownloadInfo info);
    }

    private OnDownloadListener downloadListener;
    private DownloadCallback downloadCallback;

    public DownloadBinder(Context context) {
        super(context);
    }

    /** How many downloads are running now. */
    public int getTaskCount() {
        int count = 0;
        // Walks the whole queue on each call; 5 queued with 2 running gives 2.
        for (DownloadInfo info : getDownloadInfoList()) {
            if (isRunning(info)) {
                count++;
            }
        }
        return count;
    }

    /** How many queued downloads are not running (stopped, failed or never started). */
    public int getPendingCount() {
        // With 5 queued and 2 running this gives 3. The two counts are read one after the other,
        // not as one snapshot.
        return getDownloadInfoListCount() - getTaskCount();
    }

    /** Starts every queued download that is not running, each keeping its own callback. */
    public void startAll() {
        // A copy is walked, so resumeDownload cannot disturb the loop. A DbException on one entry
        // is logged, and the next entry still starts.
        for (DownloadInfo info : new ArrayList<DownloadInfo>(getDownloadInfoList())) {
            if (isRunning(info)) {
                continue;
            }
            HttpHandler<File> handler = info.getHandler();
            try {
                // The old handler's request callback is reused so its listeners keep getting
                // events. An entry never started has no handler and resumes with a null callback.
                resumeDownload(info, handler != null ? handler.getRequestCallBack() : null);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
    }

    /** Stops every running download. */
    public void stopAll() throws DbException {
        stopAllDownload();
    }

    /** The first running download of the queue, or null when none runs. */
    public DownloadInfo getActiveDownload() {
        // Queue order decides which running download counts as active.
        for (DownloadInfo info : getDownloadInfoList()) {
            if (isRunning(info)) {
                return info;
            }
        }
        return null;
    }

    /** The handler of the active download, or null when none runs. */
    public HttpHandler<File> getCurrentTask() {
        DownloadInfo info = getActiveDownload();
        return info == null ? null : info.getHandler();
    }

    public int getDownloadInfoCount() {
        return getDownloadInfoListCount();
    }

    /** Sets the one state listener (null clears it). */
    public void setDownloadListener(OnDownloadListener listener) {
        this.downloadListener = listener;
    }

    /** Sets the one callback told of every change, progress included (null clears it). */
    public void setCallback(DownloadCallback callback) {
        this.downloadCallback = callback;
    }

    @Override
    protected void downloadChanged(DownloadInfo info, boolean stateChanged) {
        super.downloadChanged(info, stateChanged);
        // Progress steps reach only the DownloadCallback. State changes reach both, the listener
        // first.
        if (stateChanged && downloadListener != null) {
            downloadListener.onDownloadStateChanged(info);
        }
        if (downloadCallback != null) {
            downloadCallback.onDownloadChanged(info);
        }
    }
}
