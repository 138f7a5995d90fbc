/*
 * A single method through which the download service reports every change of a download to a
 * screen, passing that download's current info.
 */
package duia.com.ssx.callback;

import duia.com.ssx.activity.download.DownloadInfo;

/**
 * What a screen registers with DownloadBinder.setCallback to follow the download queue (null
 * unregisters it). Called on the main thread for every change of a download: start, progress
 * steps, stop, failure, removal, and completion (state SUCCESS, after which the download has left
 * the queue and its jsssx row reads "true").
 */
public interface DownloadCallback {

    void onDownloadChanged(DownloadInfo info);
}
