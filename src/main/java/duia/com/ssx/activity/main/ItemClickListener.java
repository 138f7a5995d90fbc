/*
 * Dispatches the two buttons of StudyActivity's download pop-up by view id. Start checks, in
 * order, that something is ticked and that the network is up; each failing check ends with a toast
 * and leaves the pop-up open.
 */
package duia.com.ssx.activity.main;

import android.view.View;

import com.evdanix.jsssx.R;

import duia.com.ssx.activity.download.DownloadService;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils2;

/**
 * The buttons of the study screen's download pop-up: start enqueues the lectures ticked and closes
 * the pop-up, close just closes it (either way the video list reads its download states again).
 */
public class ItemClickListener implements View.OnClickListener {

    private final StudyActivity activity;

    public ItemClickListener(StudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_download_start:
            if (activity.download_PopWindow.selectedItems.isEmpty()) {
                ToastUtils2.showToast(activity, "请先选择要下载的视频");
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils2.showToast(activity, activity.getResources().getString(R.string.ssx_no_net));
                return;
            }
            // The returned count is what the toast reports, e.g. 3 gives 3个视频已加入下载队列.
            int count = activity.download_PopWindow.startDownloads(DownloadService.getDownloadBinder(activity));
            ToastUtils2.showToast(activity, count + "个视频已加入下载队列");
            // Both buttons close the pop-up through the same showDownloadPopWindow call.
            activity.showDownloadPopWindow();
            break;
        case R.id.tv_download_close:
            activity.showDownloadPopWindow();
            break;
        default:
            break;
        }
    }
}
