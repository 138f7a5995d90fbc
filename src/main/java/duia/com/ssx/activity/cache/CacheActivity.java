/*
 * Builds the offline-cache screen: a row for the download in progress, three rows for cached
 * videos in the middle-school, primary and preschool folders, and a footer showing the cache size
 * against free storage. initResources opens the download DAO and gets the shared download queue,
 * which initView needs before it calls refreshDownloadState, starts the two-second refresh timer
 * and registers the queue listener. initOpration and onResume rescan the folders to set each row's
 * count, size and visibility. An edit mode, toggled from the action bar, shows check buttons so
 * selected categories can be deleted. onDestroy stops the timer before closing the DAO.
 */
package duia.com.ssx.activity.cache;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.download.DownloadActivity;
import duia.com.ssx.activity.download.DownloadBinder;
import duia.com.ssx.activity.download.DownloadCallback;
import duia.com.ssx.activity.download.DownloadInfo;
import duia.com.ssx.activity.download.DownloadService;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.StorageInfo;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.db.MyDownloadDao;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class CacheActivity extends BaseActivity {

	private TextView titleText;
	private TextView backTitle;
	private TextView rightText;
	private ImageView rightIcon;
	private LinearLayout backLayout;
	private LinearLayout editLayout;
	private TextView selectAllText;
	private TextView deleteText;
	private RadioButton downloadCheck;
	private RadioButton middleCheck;
	private RadioButton primaryCheck;
	private RadioButton preschoolCheck;
	private ListView downloadList;

	/**
	 * Package-visible, like the state, speed and layout views below, so objects built with this
	 * activity can reach the download row directly.
	 */
	ProgressBar downloadProgress;

	private TextView downloadTitle;
	TextView downloadState;
	TextView downloadSpeed;
	RelativeLayout downloadLayout;
	private RelativeLayout middleLayout;
	private RelativeLayout primaryLayout;
	private RelativeLayout preschoolLayout;

	private TextView middleTitle;
	private TextView middleCountText;
	private TextView middleSizeText;
	private TextView primaryTitle;
	private TextView primaryCountText;
	private TextView primarySizeText;
	private TextView preschoolTitle;
	private TextView preschoolCountText;
	private TextView preschoolSizeView;
	private ProgressBar footProgress;
	private TextView cacheSizeText;

	private String middleSize;
	private String primarySize;
	private String preschoolSize;

	/**
	 * Toggled only by the select-all button; it decides whether the next press checks or unchecks
	 * all four rows.
	 */
	private boolean allSelected = false;
	private int middleVideoNum = 0;
	private int primaryVideoNum = 0;
	private int preschoolVideoNum = 0;

	private ImageView noVideoCacheView;

	/**
	 * Snapshots of the check buttons, taken when delete is pressed; deleteSelectedVideos reads
	 * these flags, not the buttons.
	 */
	private boolean downloadSelected = false;
	private boolean middleSelected = false;
	private boolean primarySelected = false;
	private boolean preschoolSelected = false;

	private MyDownloadDao downloadDao;

	/**
	 * True between onResume and onPause.
	 */
	boolean isResumed = true;

	long lastProgress;

	// 定时器用来动态更新
	private Timer refreshTimer;
	private TimerTask refreshTask;

	/**
	 * Created with the activity itself, so it can act on this screen's views.
	 */
	Handler messageHandler = new CacheHandler(this);

	/**
	 * Runs RefreshTask at once and then every 2000 ms on the Timer's own thread, not the UI
	 * thread; onDestroy cancels both objects.
	 */
	private void startRefreshTimer() {
		refreshTimer = new Timer();
		refreshTask = new RefreshTask(this);
		refreshTimer.schedule(refreshTask, 0, 2000);
	}

	/**
	 * Requires downloadQueue, so it can only run after initResources has set it.
	 */
	private void registerDownloadListener() {
		downloadQueue.setDownloadListener(new DownloadListener(this));
	}

	private Context appContext;
	DownloadBinder downloadQueue;

	/**
	 * Redraws the top download row from the queue. The row is shown first, then hidden again along
	 * with the list when the queue is empty. Otherwise the active download is shown, or the first
	 * queued one if none is active.
	 */
	final void refreshDownloadState() {

		downloadLayout.setVisibility(View.VISIBLE);
		if (downloadQueue.getDownloadInfoCount() <= 0) {
			downloadLayout.setVisibility(View.GONE);
			downloadList.setVisibility(View.GONE);

		} else {

			currentDownload = downloadQueue.getActiveDownload();
			if (currentDownload == null) {
				currentDownload = downloadQueue.getDownloadInfo(0);
			}
			if (currentDownload != null) {
				downloadTitle.setText(currentDownload.getFileName());
				if (currentDownload.getFileLength() > 0) {
					// Percent done; for example, 250 of 1000 bytes gives 250 * 100 / 1000 = 25.
					// The multiply happens before the divide so the integer result is not
					// truncated to 0.
					int v = (int) (currentDownload.getProgress() * 100 / currentDownload.getFileLength());
					downloadProgress.setProgress(v);
				} else {
					downloadProgress.setProgress(0);
				}

				HttpHandler<File> httpHandler = currentDownload.getHandler();
				if (httpHandler != null) {
					RequestCallBack<File> callBack = httpHandler.getRequestCallBack();
					// Only the app's own DownloadCallback type accepts a progress listener; any
					// other callback leaves the bar to the periodic refresh.
					if (callBack instanceof DownloadCallback) {
						((DownloadCallback) callBack).setProgressListener(new ProgressListener(this));

					}
				} else {
					LogUtils.e("---------------------------error-----------------------handler is null");
				}
				// Asks the queue again rather than testing currentDownload, since currentDownload
				// may be the idle first item chosen as a fallback.
				if (downloadQueue.getActiveDownload() == null) {
					// not active download
					downloadState.setText("暂停下载");
					downloadState.setTextColor(getResources().getColor(R.color.black));
					downloadProgress.setProgressDrawable(getResources().getDrawable(R.drawable.pro_green));
					downloadSpeed.setVisibility(View.GONE);

				} else {
					downloadState.setText("正在下载");
					downloadState.setTextColor(getResources().getColor(R.color.explain_text));
					downloadProgress.setProgressDrawable(getResources().getDrawable(R.drawable.pro_green));
					downloadSpeed.setVisibility(View.VISIBLE);
				}
			} else {
				downloadLayout.setVisibility(View.GONE);
			}
		}
	}

	private void openDao() {
		downloadDao = new MyDownloadDao(this);
	}

	private void closeDao() {
		downloadDao.closeDB();
	}

	/**
	 * Fills the footer text and the storage bar. It sums the sizes of the three category folders
	 * and compares the total with free space. Both values are formatted strings, so the bar is
	 * scaled by their unit letters.
	 */
	final void refreshCacheSize() {

		LogUtils.e("++++++++++++++++++++++++++++手机内存："
		                + StorageInfo.getTotalSize() + "/"
		                + StorageInfo.getAvailableSize());

		String middleDirectory = Environment.getExternalStorageDirectory() + "/jsSSX/video/中学";
		String primaryDirectory = Environment.getExternalStorageDirectory() + "/jsSSX/video/小学";
		String preschoolDirectory = Environment
		        .getExternalStorageDirectory() + "/jsSSX/video/幼儿";

		long middleCacheSize = FileUtils.getFolderSize(new File(middleDirectory));
		long primaryCacheSize = FileUtils.getFolderSize(new File(primaryDirectory));
		long preschoolCacheSize = FileUtils.getFolderSize(new File(preschoolDirectory));

		String cacheSize = FileUtils.formatFileSize(middleCacheSize + primaryCacheSize
				+ preschoolCacheSize);

		LogUtils.e("+++++++++++++++内存+++++++++++++随身学视频缓存大小："
		                + cacheSize);

		if (StorageInfo.hasSdCard()) {
			String sdCardAvailable = StorageInfo.getAvailableSize();

			LogUtils.e("++++++++++++内存++++++++++++++++SD内存："
			                + StorageInfo.getTotalSize() + "/"
			                + sdCardAvailable);
			// A zero total is shown as 0MB instead of the formatter's zero-byte text.
			if (cacheSize.equals("0.0Byte(s)")) {
				cacheSizeText.setText("已缓存"+"0MB"+",剩下" + sdCardAvailable + "可用");
			} else {
				cacheSizeText.setText("已缓存"+cacheSize+",剩下" + sdCardAvailable + "可用");

			}
			// 一级条进度条，表示存储空间
			if (sdCardAvailable.contains("G")) {
				if (cacheSize.contains("G")) {
					footProgress.setMax((int) (Double.parseDouble(sdCardAvailable.split("G")[0]) * 100));
					footProgress.setProgress((int) (Double
							.parseDouble(cacheSize.split("G")[0]) * 100));
				} else if (cacheSize.contains("M")) {
					footProgress.setMax((int) (Double.parseDouble(sdCardAvailable
							.split("G")[0]) * 100) * 1024);
					footProgress.setProgress((int) (Double.parseDouble(cacheSize
							.split("M")[0]) * 100));
				} else if (cacheSize.contains("K")) {
					footProgress.setMax((int) (Double.parseDouble(sdCardAvailable
							.split("G")[0]) * 100) * 1024 * 1024);
					footProgress.setProgress((int) (Double.parseDouble(cacheSize
							.split("K")[0]) * 100));
				}
			} else if (sdCardAvailable.contains("M")) {
				if (cacheSize.contains("M")) {
					footProgress.setMax((int) (Double.parseDouble(sdCardAvailable
							.split("M")[0]) * 100));
					footProgress.setProgress((int) (Double.parseDouble(cacheSize
							.split("M")[0]) * 100));
				} else if (cacheSize.contains("K")) {
					footProgress.setMax((int) (Double.parseDouble(sdCardAvailable
							.split("M")[0]) * 100) * 1024);
					footProgress.setProgress((int) (Double.parseDouble(cacheSize
							.split("K")[0]) * 100));
				}
			}

		} else {
			cacheSizeText.setText("没有SD卡...");
		}

	}

	/**
	 * Turns a byte count into a two-decimal string in B, K, M or G, using 1024 steps; for example
	 * 1536 becomes 1.50K. This is the size shown on each category row, separate from the footer's
	 * formatter.
	 */
	public String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("#.00");

		if (size < 1024) {
			return df.format((double) size) + "B";
		} else if (size < (1024 * 1024)) {
			return df.format(((double) size) / 1024) + "K";
		} else if (size < (1024 * 1024 * 1024)) {
			return df.format(((double) size) / (1024 * 1024)) + "M";
		} else {
			return df.format(((double) size) / (1024 * 1024 * 1024)) + "G";
		}

	}

	/**
	 * Counts the finished videos in one category folder and returns them as count#size. A file
	 * counts only if it is an .mp4 and the DAO has a record for its base name under the category
	 * code, with the stored value "true". For example, two such files of 1000 and 2048 bytes give
	 * "2#3048".
	 */
	public String scanCacheDirectory(String path, String where) {
		File directory = new File(path);
		int count;
		long size;
		if (directory.exists() && directory.isDirectory()) {
			File[] files = directory.listFiles();
			// listFiles can return null if the folder cannot be read; that case is reported as
			// zero files.
			if (files != null) {
				count = 0;
				size = 0;
				for (int i = 0; i < files.length; i++) {

					if (files[i].isFile()
							&& files[i].getName().contains(".mp4")) {
						if (downloadDao.findBoolean(files[i].getName().split(
								".mp4")[0], where)) {
							if (downloadDao
									.find(files[i].getName().split(".mp4")[0],
											where).equals("true")) {

								count++;
								size += files[i].length();
							}
						}
					}

				}
			} else {
				count = 0;
				size = 0;
			}

		} else {
			// A missing folder is created so later scans and downloads find it, and it is reported
			// as empty.
			directory.mkdirs();
			count = 0;
			size = 0;
		}
		return count + "#" + size;
	}

	/**
	 * Deletes each category whose flag was set when delete was pressed. Each category passes its
	 * code (1, 2 or 3), the same code scanCacheDirectory uses for DAO lookups. A failing delete
	 * only prints the error and leaves that row visible. Afterwards the screen leaves edit mode
	 * and the footer is recomputed. The download row's flag is not acted on here.
	 */
	public void deleteSelectedVideos() {
		if (middleSelected) {
			String deleteDirectory = Environment.getExternalStorageDirectory()
					+ "/jsSSX/video/"
					+ "中学" + "/";
			try {
				FileUtils.deleteCachedVideos(deleteDirectory, downloadDao, "1");
				middleLayout.setVisibility(View.GONE);
				ToastUtils2.showToast(CacheActivity.this, "删除成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (primarySelected) {
			String deleteDirectory = Environment.getExternalStorageDirectory()
					+ "/jsSSX/video/"
					+ "小学";
			try {
				FileUtils.deleteCachedVideos(deleteDirectory, downloadDao, "2");
				primaryLayout.setVisibility(View.GONE);
				ToastUtils2.showToast(CacheActivity.this, "删除成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (preschoolSelected) {
			String deleteDirectory = Environment.getExternalStorageDirectory()
					+ "/jsSSX/video/"
					+ "幼儿";
			try {
				FileUtils.deleteCachedVideos(deleteDirectory, downloadDao, "3");
				preschoolLayout.setVisibility(View.GONE);
				ToastUtils2.showToast(CacheActivity.this, "删除成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Same reset as leaving edit mode from the action bar: hide the edit bar and check
		// buttons, clear all checks and restore the labels.
		editLayout.setVisibility(View.GONE);
		downloadCheck.setVisibility(View.GONE);
		middleCheck.setVisibility(View.GONE);
		primaryCheck.setVisibility(View.GONE);
		preschoolCheck.setVisibility(View.GONE);
		downloadCheck.setChecked(false);
		middleCheck.setChecked(false);
		primaryCheck.setChecked(false);
		preschoolCheck.setChecked(false);
		selectAllText.setText("全选");
		rightText.setText("编辑");

		refreshCacheSize();
	}

	/**
	 * Asks before deleting when the in-progress download row is among the selected rows; what
	 * happens next is up to the two button listeners.
	 */
	public void showDeleteWarning() {

		AlertDialog.Builder builder = new AlertDialog.Builder(CacheActivity.this);
		builder.setTitle(" 警告");
		builder.setMessage("有正在缓存的视频，是否删除");

		builder.setPositiveButton("确认", new DeleteConfirmListener(this));
		builder.setNegativeButton("取消", new CancelDeleteListener(this));
		builder.show();
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_cache);
	}

	/**
	 * Every row click does one of two things. In edit mode it toggles that row's check button;
	 * otherwise it opens the row's detail screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.action_bar_back:
			finish();
			break;
		case R.id.tv_bar_right:
			// The right action-bar text toggles edit mode; leaving it also clears all checks.
			if (editLayout.getVisibility() == View.VISIBLE) {
				editLayout.setVisibility(View.GONE);
				downloadCheck.setVisibility(View.GONE);
				middleCheck.setVisibility(View.GONE);
				primaryCheck.setVisibility(View.GONE);
				preschoolCheck.setVisibility(View.GONE);
				downloadCheck.setChecked(false);
				middleCheck.setChecked(false);
				primaryCheck.setChecked(false);
				preschoolCheck.setChecked(false);
				selectAllText.setText("全选");
				rightText.setText("编辑");
			} else {
				editLayout.setVisibility(View.VISIBLE);
				downloadCheck.setVisibility(View.VISIBLE);
				middleCheck.setVisibility(View.VISIBLE);
				primaryCheck.setVisibility(View.VISIBLE);
				preschoolCheck.setVisibility(View.VISIBLE);
				rightText.setText("取消");
			}
			break;
		case R.id.down_rl:
			if (editLayout.getVisibility() == View.VISIBLE) {
				if (downloadCheck.isChecked()) {
					downloadCheck.setChecked(false);
				} else {
					downloadCheck.setChecked(true);

				}
			} else {
				Intent intent = new Intent(CacheActivity.this,
						DownloadActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.rl_cache_item_01:
			if (editLayout.getVisibility() == View.VISIBLE) {
				if (middleCheck.isChecked()) {
					middleCheck.setChecked(false);
				} else {
					middleCheck.setChecked(true);

				}
			} else {
				Intent intent1 = new Intent(CacheActivity.this,
						HasCacheActivity.class);
				// The category name passed to the cached-video list is the same folder name used
				// under the video directory.
				intent1.putExtra("where_cache", "中学");
				startActivity(intent1);
			}

			break;
		case R.id.rl_cache_item_02:
			if (editLayout.getVisibility() == View.VISIBLE) {
				if (primaryCheck.isChecked()) {
					primaryCheck.setChecked(false);
				} else {
					primaryCheck.setChecked(true);
				}
			} else {
				Intent intent2 = new Intent(CacheActivity.this,
						HasCacheActivity.class);
				intent2.putExtra("where_cache", "小学");
				startActivity(intent2);
			}
			break;
		case R.id.rl_cache_item_03:
			if (editLayout.getVisibility() == View.VISIBLE) {
				if (preschoolCheck.isChecked()) {
					preschoolCheck.setChecked(false);
				} else {
					preschoolCheck.setChecked(true);
				}
			} else {
				Intent intent3 = new Intent(CacheActivity.this,
						HasCacheActivity.class);
				intent3.putExtra("where_cache", "幼儿");
				startActivity(intent3);
			}
			break;
		case R.id.select_all:
			if (!allSelected) {
				selectAllText.setText("取消全选");
				downloadCheck.setChecked(true);
				middleCheck.setChecked(true);
				primaryCheck.setChecked(true);
				preschoolCheck.setChecked(true);
				allSelected = true;
			} else {
				selectAllText.setText("全选");
				downloadCheck.setChecked(false);
				middleCheck.setChecked(false);
				primaryCheck.setChecked(false);
				preschoolCheck.setChecked(false);
				allSelected = false;
			}
			break;
		// Check states are copied into the flags first, because the dialog path reads them later,
		// after the user answers.
		case R.id.delete:
			downloadSelected = downloadCheck.isChecked();
			middleSelected = middleCheck.isChecked();
			primarySelected = primaryCheck.isChecked();
			preschoolSelected = preschoolCheck.isChecked();
			if (!downloadSelected && !middleSelected && !primarySelected
					&& !preschoolSelected) {
				ToastUtils2.showToast(CacheActivity.this, "没有数据可以删除!");
			} else {
				// Even with something checked, nothing is deleted if every row is already hidden.
				if (downloadLayout.getVisibility() == View.GONE
						&& middleLayout.getVisibility() == View.GONE
						&& primaryLayout.getVisibility() == View.GONE
						&& preschoolLayout.getVisibility() == View.GONE) {
					ToastUtils2.showToast(CacheActivity.this, "没有数据可以删除!");
				} else {
					// Selecting the download row forces a confirmation dialog; otherwise the
					// selected categories are deleted at once.
					if (downloadSelected) {
						showDeleteWarning();
					} else {
						deleteSelectedVideos();
					}
				}
			}

			break;

		}
	}

	/**
	 * Binds all views, then draws the download row and starts the refresh timer and queue
	 * listener; the last three steps depend on downloadQueue from initResources.
	 */
	@Override
	public void initView() {
		titleText = (TextView) findViewById(R.id.bar_title);
		backTitle = (TextView) findViewById(R.id.back_title);
		rightText = (TextView) findViewById(R.id.tv_bar_right);
		rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		editLayout = (LinearLayout) findViewById(R.id.edit_ll);
		selectAllText = (TextView) findViewById(R.id.select_all);
		deleteText = (TextView) findViewById(R.id.delete);

		downloadCheck = (RadioButton) findViewById(R.id.down_rl_itemSelect);
		middleCheck = (RadioButton) findViewById(R.id.down_rl_itemSelect_kjjc);
		primaryCheck = (RadioButton) findViewById(R.id.down_rl_itemSelect_cjfg);
		preschoolCheck = (RadioButton) findViewById(R.id.down_rl_itemSelect_kjdsh);
		downloadList = (ListView) findViewById(R.id.lv_cache_down);
		downloadLayout = (RelativeLayout) findViewById(R.id.down_rl);
		middleLayout = (RelativeLayout) findViewById(R.id.rl_cache_item_01);
		primaryLayout = (RelativeLayout) findViewById(R.id.rl_cache_item_02);
		preschoolLayout = (RelativeLayout) findViewById(R.id.rl_cache_item_03);

		middleTitle = (TextView) findViewById(R.id.tv_kjjc_item01);
		middleCountText = (TextView) findViewById(R.id.tv_kjjc_item02);
		middleSizeText = (TextView) findViewById(R.id.tv_kjjc_item03);
		primaryTitle = (TextView) findViewById(R.id.tv_cjfg_item01);
		primaryCountText = (TextView) findViewById(R.id.tv_cjfg_item02);
		primarySizeText = (TextView) findViewById(R.id.tv_cjfg_item03);
		preschoolTitle = (TextView) findViewById(R.id.tv_kjdsh_item01);
		preschoolCountText = (TextView) findViewById(R.id.tv_kjdsh_item02);
		preschoolSizeView = (TextView) findViewById(R.id.tv_kjdsh_item03);
		footProgress = (ProgressBar) findViewById(R.id.foot_progress);
		cacheSizeText = (TextView) findViewById(R.id.cache_size_text);

		downloadProgress = (ProgressBar) findViewById(R.id.download_pro);
		downloadTitle = (TextView) findViewById(R.id.tv_download_title);
		downloadState = (TextView) findViewById(R.id.tv_download_state);
		downloadSpeed = (TextView) findViewById(R.id.tv_download_speed);

		noVideoCacheView = (ImageView) findViewById(R.id.no_video_cache);

		refreshDownloadState();

		startRefreshTimer();

		registerDownloadListener();

	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		rightText.setOnClickListener(this);
		selectAllText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		middleLayout.setOnClickListener(this);
		primaryLayout.setOnClickListener(this);
		preschoolLayout.setOnClickListener(this);

	}

	/**
	 * Sets the action bar and recomputes every category row; onResume calls it again so counts are
	 * current after returning from a detail screen.
	 */
	@Override
	public void initOpration() {
		titleText.setText("离线缓存");
		rightIcon.setVisibility(View.INVISIBLE);
		backTitle.setText("   ");
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("编辑");

		refreshCacheSize();

		String middleDirectory = Environment.getExternalStorageDirectory() + "/jsSSX/video/中学";
		String primaryDirectory = Environment.getExternalStorageDirectory() + "/jsSSX/video/小学";
		String preschoolDirectory = Environment.getExternalStorageDirectory() + "/jsSSX/video/幼儿";

		// Each scanCacheDirectory call rescans its folder; the count and size are taken from
		// separate calls by splitting the count#size result on #.
		middleVideoNum = Integer.parseInt(scanCacheDirectory(middleDirectory, "1")
				.split("#")[0]);
		primaryVideoNum = Integer.parseInt(scanCacheDirectory(primaryDirectory, "2")
				.split("#")[0]);
		preschoolVideoNum = Integer.parseInt(scanCacheDirectory(preschoolDirectory,
				"3").split("#")[0]);

		middleSize = formatSize(Long.parseLong(scanCacheDirectory(middleDirectory,
				"1").split("#")[1]));
		primarySize = formatSize(Long.parseLong(scanCacheDirectory(primaryDirectory,
				"2").split("#")[1]));
		preschoolSize = formatSize(Long.parseLong(scanCacheDirectory(
				preschoolDirectory, "3").split("#")[1]));

		// 影藏
		if (middleVideoNum == 0) {
			middleLayout.setVisibility(View.GONE);
		} else {
			middleLayout.setVisibility(View.VISIBLE);
			middleCountText.setText(middleVideoNum + "个视频");
			middleSizeText.setText(middleSize);
		}
		if (primaryVideoNum == 0) {
			primaryLayout.setVisibility(View.GONE);
		} else {
			primaryLayout.setVisibility(View.VISIBLE);
			primaryCountText.setText(primaryVideoNum + "个视频");
			primarySizeText.setText(primarySize);
		}
		if (preschoolVideoNum == 0) {
			preschoolLayout.setVisibility(View.GONE);
		} else {
			preschoolLayout.setVisibility(View.VISIBLE);
			preschoolCountText.setText(preschoolVideoNum + "个视频");
			preschoolSizeView.setText(preschoolSize);
		}
		// The empty-state image is shown only when all four rows, including the download row, are
		// hidden.
		if (downloadLayout.getVisibility() == View.GONE
				&& middleLayout.getVisibility() == View.GONE
				&& primaryLayout.getVisibility() == View.GONE
				&& preschoolLayout.getVisibility() == View.GONE) {
			noVideoCacheView.setVisibility(View.VISIBLE);
		} else {
			noVideoCacheView.setVisibility(View.GONE);
		}
	}

	/**
	 * The download item shown in the top row, refreshed each time refreshDownloadState runs.
	 */
	DownloadInfo currentDownload;

	/**
	 * Must run before initView, which uses the DAO and the queue set here. The preference flag
	 * records that this screen has been opened.
	 */
	@Override
	public void initResources() {
		openDao();

		appContext = getApplicationContext();
		// 获取下载queue
		downloadQueue = DownloadService.getDownloadManager(appContext);
		PrefUtils.putBoolean(this,"CacheActivity_isTop", true);
	}

	@Override
	protected void onDestroy() {
		// Both are checked because the timer is started only in initView; cancelling the task too
		// stops a run that is already queued.
		if (refreshTimer != null && refreshTask != null) {
			refreshTimer.cancel();
			refreshTask.cancel();
			refreshTimer = null;
			refreshTask = null;
		}
		// Closed after the timer is stopped so a refresh does not reach a closed database.
		closeDao();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Cleared before the superclass call so code checking it sees the paused state from the
		// start of onPause.
		isResumed = false;
		super.onPause();
		MobclickAgent.onPageEnd("CacheActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		// Refreshes everything the user may have changed on another screen: the download row,
		// category rows and footer.
		refreshDownloadState();
		initOpration();
		refreshCacheSize();

		// Paired with the page-end and pause calls in onPause so the analytics agent can time this
		// screen.
		MobclickAgent.onPageStart("CacheActivity");
		MobclickAgent.onResume(this);
	}
}
