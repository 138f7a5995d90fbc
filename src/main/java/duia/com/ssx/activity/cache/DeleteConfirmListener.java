/*
 * Positive button of CacheActivity's delete warning: it removes the download queue one entry at a
 * time, then hides the download row and calls deleteSelectedVideos.
 */
package duia.com.ssx.activity.cache;

import android.content.DialogInterface;
import android.view.View;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.activity.download.DownloadInfo;

import java.util.ArrayList;

/**
 * "确认" of CacheActivity's warning: removes every download of the queue (their partial files go
 * too), hides the download row, then deletes the other selected groups.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final CacheActivity activity;

    public DeleteConfirmListener(CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The loop walks a copy of the list, so removals made inside it cannot break the
        // iteration. A DbException on one entry is logged, and the remaining entries are still
        // removed.
        for (DownloadInfo info : new ArrayList<DownloadInfo>(activity.downloadQueue.getDownloadInfoList())) {
            try {
                activity.downloadQueue.removeDownload(info);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        activity.downloadLayout.setVisibility(View.GONE);
        // This runs even when some removals failed.
        activity.deleteSelectedVideos();
    }
}
