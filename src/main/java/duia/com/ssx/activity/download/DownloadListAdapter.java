/*
 * Draws DownloadActivity's queue list straight from the activity's downloadManager: each position
 * is read from the manager's live list, so the row count and the rows always match it. Each
 * getView call fills in the name, percent, sizes and a state label. It shows the check box only
 * while the activity's edit bar is visible. For a running download, it points the download's inner
 * callback at this activity so that later progress redraws this list.
 */
package duia.com.ssx.activity.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import duia.com.ssx.utils.FileUtils;

import java.io.File;

/**
 * DownloadActivity's list of the queue: name, progress, sizes and state of each download, with a
 * check box in edit mode. A running download whose own callback is not this screen's gets this
 * screen's DownloadCallBack, so its progress redraws the list.
 */
public class DownloadListAdapter extends BaseAdapter {

    private final DownloadActivity activity;
    private final LayoutInflater inflater;

    public DownloadListAdapter(DownloadActivity activity, Context appContext) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Counts the manager's live list, so notifyDataSetChanged after any change to the queue is
        // enough to refresh the rows.
        return activity.downloadManager.getDownloadInfoListCount();
    }

    @Override
    public Object getItem(int position) {
        return activity.downloadManager.getDownloadInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_download, parent, false);
        }
        DownloadInfo info = activity.downloadManager.getDownloadInfo(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_download_name);
        ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.pb_download);
        TextView size = (TextView) convertView.findViewById(R.id.tv_download_size);
        TextView state = (TextView) convertView.findViewById(R.id.tv_download_state_item);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_download_select);

        name.setText(info.getFileName());
        // Progress times 100 over length. For example, 3,000,000 of 12,000,000 bytes gives 25. An
        // unknown length of 0, before the first loading report, gives 0 instead of dividing by
        // zero.
        int percent = info.getFileLength() > 0 ? (int) (info.getProgress() * 100 / info.getFileLength()) : 0;
        progress.setProgress(percent);
        size.setText(FileUtils.formatFileSize(info.getProgress()) + "/"
                + (info.getFileLength() > 0 ? FileUtils.formatFileSize(info.getFileLength()) : "--"));
        state.setText(stateText(info));
        // The edit bar's visibility is the only edit-mode flag read here.
        check.setVisibility(activity.edit_ll.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        check.setChecked(info.getSelected() == 1);

        HttpHandler<File> handler = info.getHandler();
        // Only a live handler whose callback is the manager's DownloadCallback wrapper can have
        // its inner callback swapped. The check runs on every redraw, so a download started
        // elsewhere (for example with a null callback) picks up this activity's DownloadCallBack
        // the first time its row is drawn.
        if (handler != null && activity.downloadManager.isRunning(info)
                && handler.getRequestCallBack() instanceof DownloadCallback) {
            DownloadCallback callback = (DownloadCallback) handler.getRequestCallBack();
            RequestCallBack<File> base = callback.getBaseCallBack();
            // isFor keeps an existing DownloadCallBack that belongs to this activity, so redraws
            // do not replace it with a new object each time.
            if (!(base instanceof DownloadCallBack) || !((DownloadCallBack) base).isFor(activity)) {
                callback.setBaseCallBack(new DownloadCallBack(activity));
            }
        }
        return convertView;
    }

    /**
     * Null and CANCELLED (through the default branch) both read as paused, which is how downloads
     * restored at startup appear.
     */
    private String stateText(DownloadInfo info) {
        HttpHandler.State s = info.getState();
        if (s == null) {
            return "暂停";
        }
        switch (s) {
        case WAITING:
            return "等待中";
        case STARTED:
        case LOADING:
            return "正在下载";
        case FAILURE:
            return "下载失败";
        case SUCCESS:
            return "已完成";
        default:
            return "暂停";
        }
    }
}
