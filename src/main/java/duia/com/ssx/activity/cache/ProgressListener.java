/*
 * Progress callback for CacheActivity's download row. It ignores every download except
 * currentDownload and works out the percent and the bytes per second from each step.
 */
package duia.com.ssx.activity.cache;

import android.os.SystemClock;

import duia.com.ssx.activity.download.DownloadCallback;
import duia.com.ssx.activity.download.DownloadInfo;
import duia.com.ssx.utils.FileUtils;

/**
 * Shows the progress and speed of the download in CacheActivity's download row. The speed comes
 * from the bytes gained since the last step (the host's lastProgress) over the time between steps.
 */
public class ProgressListener implements DownloadCallback.OnProgressListener {

    private final CacheActivity activity;
    private long lastTime;

    public ProgressListener(CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(DownloadInfo info, long total, long current) {
        if (!info.equals(activity.currentDownload)) {
            return;
        }
        if (total > 0) {
            // 50 of 200 bytes gives 25. The multiply is done on longs, so large files do not
            // overflow before the cast to int.
            activity.downloadProgress.setProgress((int) (current * 100 / total));
        }
        long now = SystemClock.elapsedRealtime();
        // Speed needs an earlier step, elapsed time and no drop in bytes. For example, 200,000 new
        // bytes over 500 ms gives 400,000 per second.
        if (lastTime > 0 && now > lastTime && current >= activity.lastProgress) {
            long speed = (current - activity.lastProgress) * 1000 / (now - lastTime);
            activity.downloadSpeed.setText(FileUtils.formatFileSize(speed) + "/s");
        }
        // Both marks move on every matching step, the first step included.
        activity.lastProgress = current;
        lastTime = now;
    }
}
