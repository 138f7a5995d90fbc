/*
 * Runs the offline-cache screen: a list of download tasks held by a shared DownloadManager,
 * buttons that start or pause every task, an edit mode for selecting and deleting tasks, and a
 * footer bar comparing cached video size with free storage. setContentLayout injects the annotated
 * views and obtains the manager, and initOpration and every click handler depend on both, so it
 * has to run before them. Tasks carry their own selection flag and HTTP handler. Handlers change
 * them in place and then redraw the list through the adapter built in initOpration.
 */
package duia.com.ssx.activity.download;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.jsssx.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.StorageInfo;
import duia.com.ssx.utils.ToastUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class DownloadActivity extends BaseActivity {
    @ViewInject(R.id.lv_download)
    private ListView lv_download;
    @ViewInject(R.id.start_all)
    private Button start_all;
    @ViewInject(R.id.stop_all)
    private Button stop_all;
    private Context mAppContext;

    private LinearLayout action_bar_back;
    private TextView tv_bar_right;
    private ImageView iv_bar_right;
    private TextView bar_title;
    private TextView cache_size_text;
    private ProgressBar foot_progress;
    private TextView back_title;

    DownloadManager downloadManager;// 下载的工具类
    DownloadListAdapter downloadListAdapter;
    LinearLayout edit_ll;
    private TextView select_all_tv;
    /**
     * Select-all toggle state, flipped on each tap of select_all_tv so taps alternate between
     * selecting and clearing every task.
     */
    private boolean isSelected;
    private boolean is_selectAll = false;

    private TextView download_remove_tv;


    /**
     * 点击“全部开始”
     */
    @OnClick(R.id.start_all)
    public void clickStartAll(View v) {

        // Without a network nothing is queued and no task state changes.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
            return;
        }
        // 1,取到全部的数据
        List<DownloadInfo> downloadInfos = downloadManager.getDownloadInfoList();
        // 2,不在下载或等待中的都设置为waiting并开始下载
        for (DownloadInfo downloadInfo : downloadInfos) {
            // 如果不是正在下载或者等待下载，那么就开始下载
            if (downloadInfo.getState() != HttpHandler.State.WAITING
                    && downloadInfo.getState() != HttpHandler.State.LOADING) {

                // A new callback bound to this activity is used only when the task has no handler
                // yet.
                RequestCallBack<File> hander = new DownloadCallBack(this);
                // 已有handler时沿用它的回调
                if (downloadInfo.getHandler() != null) {
                    // Reusing the existing handler's callback keeps whatever listener the task
                    // already had receiving its progress.
                    hander = downloadInfo.getHandler().getRequestCallBack();
                }
                // The state is set to WAITING before resuming so the list can show the task as
                // queued straight away.
                downloadInfo.setState(HttpHandler.State.WAITING);
                try {
                    // If this throws, the trace is printed and the loop goes on, leaving this task
                    // marked WAITING in memory.
                    downloadManager.resumeDownload(downloadInfo, hander);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            // Runs once per task, including skipped ones, so the list is redrawn after each pass.
            downloadListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 点击“全部暂停”
     */
    @OnClick(R.id.stop_all)
    public void clickStop_all(View v) {


        try {
            // A DbException here is dropped silently, and the adapter is not refreshed by this
            // handler.
            downloadManager.stopAllDownload();
        } catch (DbException e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.tv_bar_right:
                // The label shows the action the next tap will take: "编辑" while the panel is
                // hidden, "取消" while it is shown.
                if (edit_ll.getVisibility() == View.VISIBLE) {
                    tv_bar_right.setText("编辑");
                    edit_ll.setVisibility(View.GONE);
                    downloadListAdapter.notifyDataSetChanged();
                } else {
                    tv_bar_right.setText("取消");
                    edit_ll.setVisibility(View.VISIBLE);
                    downloadListAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.select_all_tv:
                // Writes 1 (selected) or 0 into every task, overriding any per-row choices.
                isSelected = !isSelected;
                List<DownloadInfo> downloadInfos = downloadManager.getDownloadInfoList();
                if (isSelected) {
                    select_all_tv.setText("取消全选");
                    for (DownloadInfo downloadInfo : downloadInfos) {
                        downloadInfo.setSelected(1);
                    }
                } else {
                    select_all_tv.setText("全选");
                    for (DownloadInfo downloadInfo : downloadInfos) {
                        downloadInfo.setSelected(0);
                    }
                }
                downloadListAdapter.notifyDataSetChanged();
                break;

            case R.id.download_remove_tv:
                List<DownloadInfo> downloadInfos1 = downloadManager.getDownloadInfoList();
                Iterator<DownloadInfo> iterator = downloadInfos1.iterator();
                // 1，如果有一个被选择上了，那么就可以删除，如果没有一个被选择上，那么就要提示用户"没有数据可以删除“
                boolean isSelected = false;
                while (iterator.hasNext()) {
                    DownloadInfo info = iterator.next();
                    if (info.getSelected() == 1) {
                        isSelected = true;
                        try {
                            // Removing through the iterator lets the list shrink during the loop
                            // without a ConcurrentModificationException. The entry is already gone
                            // from the list even if removeDownload then throws.
                            iterator.remove();
                            downloadManager.removeDownload(info);
                        } catch (DbException e) {
                        }
                    }
                }
                // Edit mode is closed after every delete attempt, whether or not anything was
                // removed.
                tv_bar_right.setText("编辑");
                edit_ll.setVisibility(View.GONE);
                downloadListAdapter.notifyDataSetChanged();
                if (isSelected) {
                    ToastUtils.showToast(this, "删除成功", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast(this, "没有数据可以删除", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_download);
        // Fills the @ViewInject fields and binds the @OnClick methods, so it must follow
        // setContentView.
        ViewUtils.inject(this);
        // The application context, not the activity, is what the service receives when handing out
        // the manager.
        mAppContext = this.getApplicationContext();
        downloadManager = DownloadService.getDownloadManager(mAppContext);
    }


    @Override
    public void initView() {
        bar_title = (TextView) findViewById(R.id.bar_title);
        back_title = (TextView) findViewById(R.id.back_title);
        tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
        iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
        action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
        cache_size_text = (TextView) findViewById(R.id.cache_size_text);
        foot_progress = (ProgressBar) findViewById(R.id.foot_progress);
        edit_ll = (LinearLayout) findViewById(R.id.edit_ll);
        select_all_tv = (TextView) findViewById(R.id.select_all_tv);
        download_remove_tv = (TextView) findViewById(R.id.download_remove_tv);
    }

    @Override
    public void initOpration() {
        bar_title.setText("正在缓存");
        iv_bar_right.setVisibility(View.INVISIBLE);
        back_title.setText("离线缓存");
        tv_bar_right.setVisibility(View.VISIBLE);
        tv_bar_right.setText("编辑");
        LogUtils.e("downloadManager.getDownloadInfoListCount()数量+++++++++++++++++++++++++++++++:"
                + downloadManager.getDownloadInfoListCount());
        downloadListAdapter = new DownloadListAdapter(this, mAppContext);
        lv_download.setAdapter(downloadListAdapter);
        // The listener is given this activity to handle row taps.
        lv_download.setOnItemClickListener(new OptionClickListener(this));
        // The footer is computed once here and is not recomputed by the other methods in this
        // class.
        reloadFootPro();
    }

    @Override
    public void initListener() {
        action_bar_back.setOnClickListener(this);
        tv_bar_right.setOnClickListener(this);
        select_all_tv.setOnClickListener(this);
        download_remove_tv.setOnClickListener(this);
    }

    @Override
    public void initResources() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e("调用的onRestart");
        downloadListAdapter.notifyDataSetChanged();
        downloadListAdapter.notifyDataSetChanged();
        downloadListAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("调用的onResume");
        downloadListAdapter.notifyDataSetChanged();
        // Umeng page and session tracking. These start calls are paired with the end calls in
        // onPause.
        MobclickAgent.onPageStart("DownloadActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DownloadActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        try {
            // Writes the task list back only when initialisation got far enough to create both
            // objects.
            if (downloadListAdapter != null && downloadManager != null) {
                downloadManager.backupDownloadInfoList();
            }
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        LogUtils.e("onDestroy");
        super.onDestroy();
    }

    /**
     * Sums the three video subfolders, shows cached size against free storage, and scales both
     * onto the progress bar in a shared unit. Sizes are parsed back out of formatted strings, so
     * each branch depends on the unit letter the formatter used.
     */
    final void reloadFootPro() {
        LogUtils.e("++++++++++++++++++++++++++++手机内存：" + StorageInfo.getTotalSize() + "/" + StorageInfo.getAvailableSize());
        String zhongxue = Environment.getExternalStorageDirectory() + "/jsSSX/video/中学";
        String xiaoxue = Environment.getExternalStorageDirectory() + "/jsSSX/video/小学";
        String youer = Environment.getExternalStorageDirectory() + "/jsSSX/video/幼儿";
        // The three folder sizes are added before formatting, giving one string such as a number
        // followed by a unit.
        String zongdaxiao = FileUtils.formatFileSize(FileUtils.getFolderSize(new File(xiaoxue)) + FileUtils.getFolderSize(
                new File(zhongxue)) + FileUtils.getFolderSize(new File(youer)));
        LogUtils.e("++++++++++++++++++++++++++++随身学视频缓存大小：" + zongdaxiao);
        if (StorageInfo.hasSdCard()) {
            String sd_all = StorageInfo.getAvailableSize();
            LogUtils.e("++++++++++++内存++++++++++++++++SD内存：" + StorageInfo.getTotalSize() + "/" + sd_all);
            // An empty cache formats as "0.0Byte(s)", which is shown as 0MB instead.
            if (zongdaxiao.equals("0.0Byte(s)")) {
                cache_size_text.setText("已缓存0MB,剩下" + sd_all + "可用");
            } else {
                cache_size_text.setText("已缓存" + zongdaxiao + ",剩下" + sd_all + "可用");
            }
            // Both values are converted to hundredths of the free-space unit. For example, free
            // "3.5G" and cached "200.0M" give max = 350 × 1024 = 358400 and progress = 200.0 × 100
            // = 20000. Unit pairs not listed, such as a cache in G with free space in M, leave the
            // bar unchanged.
            if (sd_all.contains("G")) {
                if (zongdaxiao.contains("G")) {
                    double pro = Double.parseDouble(sd_all.split("G")[0]) * 100;
                    foot_progress.setMax((int) pro);
                    foot_progress
                            .setProgress((int) (Double.parseDouble(zongdaxiao.split("G")[0]) * 100));
                } else if (zongdaxiao.contains("M")) {
                    double pro = Double.parseDouble(sd_all.split("G")[0]) * 100;
                    foot_progress.setMax(((int) pro) * 1024);
                    foot_progress.setProgress((int) (Double.parseDouble(zongdaxiao.split("M")[0])
                            * 100));
                } else if (zongdaxiao.contains("K")) {
                    double pro = Double.parseDouble(sd_all.split("G")[0]) * 100;
                    foot_progress.setMax(((int) pro) * 1024 * 1024);
                    foot_progress.setProgress((int) (Double.parseDouble(zongdaxiao.split("K")[0])
                            * 100));
                }
            } else if (sd_all.contains("M")) {
                if (zongdaxiao.contains("M")) {
                    double pro = Double.parseDouble(sd_all.split("M")[0]) * 100;
                    foot_progress.setMax((int) pro);
                    foot_progress
                            .setProgress((int) (Double.parseDouble(zongdaxiao.split("M")[0]) * 100));
                } else if (zongdaxiao.contains("K")) {
                    double pro = Double.parseDouble(sd_all.split("M")[0]) * 100;
                    foot_progress.setMax(((int) pro) * 1024);
                    foot_progress.setProgress((int) (Double.parseDouble(zongdaxiao.split("K")[0])
                            * 100));
                }
            }
        } else {
            // Without an SD card the bar is left untouched and only the label changes.
            cache_size_text.setText("没有SD卡...");
        }
    }


}
