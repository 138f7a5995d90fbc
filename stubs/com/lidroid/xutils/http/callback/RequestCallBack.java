/*
 * Stand-in for the xUtils 2 library (not served by any registry): receives the progress and the
 * outcome of an HttpUtils request, always on the main thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /** Called once the request leaves the queue. */
    public void onStart() {
    }

    /**
     * Called while the response is read; total is -1 when the server sends no length. For a
     * resumed download both values include the part already on disk.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    /** Called after HttpHandler.cancel(); neither onSuccess nor onFailure follows. */
    public void onCancelled() {
    }
}
