/*
 * Handles taps on the download list: in edit mode it toggles selection, otherwise it stops or
 * resumes the download through the activity's downloadManager. It then redraws the list.
 */
package duia.com.ssx.activity.download;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evdanix.jsssx.R;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils;

import java.io.File;

/**
 * A tap on a row of DownloadActivity: in edit mode it selects or unselects the download; otherwise
 * it stops a running download or starts a stopped one (which needs the network).
 */
public class OptionClickListener implements AdapterView.OnItemClickListener {

    private final DownloadActivity activity;

    public OptionClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadInfo info = activity.downloadManager.getDownloadInfo(position);
        // A position past the end of the queue, because the list changed under the tap, is
        // ignored.
        if (info == null) {
            return;
        }
        if (activity.edit_ll.getVisibility() == View.VISIBLE) {
            // Selection is stored on the DownloadInfo as 1 or 0, and the adapter reads it back for
            // the check box.
            info.setSelected(info.getSelected() == 1 ? 0 : 1);
            activity.downloadListAdapter.notifyDataSetChanged();
            return;
        }
        try {
            if (activity.downloadManager.isRunning(info)) {
                activity.downloadManager.stopDownload(info);
            } else {
                // Only starting needs the network; stopping works offline. Without a network
                // nothing changes and the list is not redrawn.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.ssx_no_net),
                            Toast.LENGTH_SHORT);
                    return;
                }
                // resumeDownload either starts the download with this screen's DownloadCallBack
                // or, if it is already running, makes that callback the running wrapper's base.
                RequestCallBack<File> callBack = new DownloadCallBack(activity);
                activity.downloadManager.resumeDownload(info, callBack);
            }
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        activity.downloadListAdapter.notifyDataSetChanged();
    }
}
