/*
 * A main-looper Handler that turns CacheActivity's message codes into screen refreshes, so timer
 * and download threads can post without touching views.
 */
package duia.com.ssx.activity.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs CacheActivity's refreshes on the main thread: REFRESH_DOWNLOAD (from RefreshTask) redraws
 * the download row; DOWNLOAD_CHANGED (from DownloadListener) also recounts the cached videos, as
 * a finished or removed download changes them.
 */
public class CacheHandler extends Handler {

    /**
     * Both codes arrive through sendEmptyMessage; any other code falls to default and is ignored.
     */
    static final int REFRESH_DOWNLOAD = 1;
    static final int DOWNLOAD_CHANGED = 2;

    private final CacheActivity activity;

    public CacheHandler(CacheActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages still queued when the activity starts finishing are dropped instead of
        // redrawing a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
        case REFRESH_DOWNLOAD:
            activity.refreshDownloadState();
            break;
        case DOWNLOAD_CHANGED:
            activity.refreshDownloadState();
            activity.initOpration();
            break;
        default:
            break;
        }
    }
}
