/*
 * Wraps a caller's RequestCallBack for one DownloadInfo. Each HTTP event is first checked against
 * the handler the info holds now, then applied to DownloadManager, then passed to the optional
 * progress listener and base callback. setHandler must be called with the handler the download
 * runs on, or isCurrent fails and every event is dropped. The base callback and progress listener
 * can be swapped at any time, so another listener can take over a running download's events.
 */
package duia.com.ssx.activity.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * The callback DownloadManager gives each download it starts (the handler's getRequestCallBack()):
 * it keeps the DownloadInfo's state and progress and the queue up to date, then passes each event
 * on to the caller's own callback (the base callback) and progress to a progress listener. Events
 * of a handler the download no longer uses (stopped and restarted, or removed) are dropped.
 */
public class DownloadCallback extends RequestCallBack<File> {

    /** Told of each progress step of one download, on the main thread. */
    public interface OnProgressListener {
        void onProgress(DownloadInfo info, long total, long current);
    }

    private final DownloadManager manager;
    private final DownloadInfo info;
    /**
     * Not final: setBaseCallBack can replace it while the download runs, and null is allowed.
     */
    private RequestCallBack<File> baseCallBack;
    private OnProgressListener progressListener;
    private HttpHandler<File> handler;

    DownloadCallback(DownloadManager manager, DownloadInfo info, RequestCallBack<File> baseCallBack) {
        this.manager = manager;
        this.info = info;
        this.baseCallBack = baseCallBack;
    }

    void setHandler(HttpHandler<File> handler) {
        this.handler = handler;
    }

    public DownloadInfo getDownloadInfo() {
        return info;
    }

    public RequestCallBack<File> getBaseCallBack() {
        return baseCallBack;
    }

    public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
        this.baseCallBack = baseCallBack;
    }

    public OnProgressListener getProgressListener() {
        return progressListener;
    }

    /** Replaces the progress listener (null removes it). */
    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    private boolean isCurrent() {
        // An identity match, so once the info holds a new handler from a restart, this instance's
        // events are dropped.
        return handler != null && info.getHandler() == handler;
    }

    @Override
    public void onStart() {
        if (!isCurrent()) {
            return;
        }
        // The manager records the state first, so the base callback sees the updated DownloadInfo.
        manager.onStarted(info);
        if (baseCallBack != null) {
            baseCallBack.onStart();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        if (!isCurrent()) {
            return;
        }
        manager.onLoading(info, total, current);
        if (progressListener != null) {
            // Only onLoading reaches the progress listener, and it is called before the base
            // callback.
            progressListener.onProgress(info, total, current);
        }
        if (baseCallBack != null) {
            baseCallBack.onLoading(total, current, isUploading);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        if (!isCurrent()) {
            return;
        }
        // responseInfo.result is the downloaded file, which is handed to the manager.
        manager.onSucceeded(info, responseInfo.result);
        if (baseCallBack != null) {
            baseCallBack.onSuccess(responseInfo);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (!isCurrent()) {
            return;
        }
        // The manager marks the failure before the base callback hears of it, so the queue's state
        // is already updated.
        manager.onFailed(info);
        if (baseCallBack != null) {
            baseCallBack.onFailure(error, msg);
        }
    }

    @Override
    public void onCancelled() {
        if (!isCurrent()) {
            return;
        }
        manager.onCancelled(info);
        if (baseCallBack != null) {
            baseCallBack.onCancelled();
        }
    }
}
