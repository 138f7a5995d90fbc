/*
 * RequestCallBack tied to one DownloadActivity: every event redraws downloadListAdapter, and
 * success also calls reloadFootPro.
 */
package duia.com.ssx.activity.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * DownloadActivity's own callback for the downloads its list shows: each event redraws the list;
 * a finished download also redraws the cache footer.
 */
public class DownloadCallBack extends RequestCallBack<File> {

    private final DownloadActivity activity;

    public DownloadCallBack(DownloadActivity activity) {
        this.activity = activity;
    }

    private void refresh() {
        // An event that comes after the screen starts finishing, or before its adapter exists,
        // does nothing.
        if (!activity.isFinishing() && activity.downloadListAdapter != null) {
            activity.downloadListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        refresh();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Every progress step triggers a full list redraw.
        refresh();
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        refresh();
        if (!activity.isFinishing()) {
            activity.reloadFootPro();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        refresh();
    }

    @Override
    public void onCancelled() {
        refresh();
    }

    /** True when this callback belongs to the given screen. */
    boolean isFor(DownloadActivity other) {
        // Compared by identity, so a new instance of the same screen counts as a different owner.
        return activity == other;
    }
}
