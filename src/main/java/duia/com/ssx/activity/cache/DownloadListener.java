/*
 * Passes DownloadBinder state events to CacheHandler. While CacheActivity.isResumed is set, each
 * change posts DOWNLOAD_CHANGED; events that come while it is unset are dropped, not queued.
 */
package duia.com.ssx.activity.cache;

import duia.com.ssx.activity.download.DownloadBinder;
import duia.com.ssx.activity.download.DownloadInfo;

/** Redraws CacheActivity when a download of the queue changes state, while the screen is in front. */
public class DownloadListener implements DownloadBinder.OnDownloadListener {

    private final CacheActivity activity;

    public DownloadListener(CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStateChanged(DownloadInfo info) {
        if (activity.isResumed) {
            activity.messageHandler.sendEmptyMessage(CacheHandler.DOWNLOAD_CHANGED);
        }
    }
}
