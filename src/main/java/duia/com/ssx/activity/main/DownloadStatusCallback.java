/*
 * Receives download changes and posts RefreshDownloadRunnable to the activity's uiHandler, so the
 * refresh runs on that handler's thread rather than the caller's.
 */
package duia.com.ssx.activity.main;

import com.lidroid.xutils.http.HttpHandler;

import duia.com.ssx.activity.download.DownloadInfo;
import duia.com.ssx.callback.DownloadCallback;

/**
 * The player screen follows the download queue: when a download changes state (progress steps
 * aside) the chapter list and the download pop-up read the download states again.
 */
public class DownloadStatusCallback implements DownloadCallback {

    private final VideoPlayActivity activity;

    public DownloadStatusCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadChanged(DownloadInfo info) {
        // Every state other than LOADING triggers a refresh, so progress updates do not rebuild
        // the lists on each step.
        if (info.getState() != HttpHandler.State.LOADING) {
            activity.uiHandler.post(new RefreshDownloadRunnable(activity));
        }
    }
}
