/*
 * Shows a lecture document for the chosen stage in a WebView. If a file in that stage's
 * external-storage folder has a name containing the title, that file is loaded; otherwise
 * DownloadLectureIntentService is started, and a registered receiver loads the downloaded file
 * when a finish broadcast arrives. The right bar button opens the first video of the chapter at
 * clickPosition, using a JSON course list cached in app storage or requesting one through
 * LectureApi with the handler. stage picks the folder, the cache file and the request code, and
 * homeNavigation picks between two caches. stageName is set when a download starts and is read
 * later by the receiver.
 */
package duia.com.ssx.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.jsssx.R;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.bean.Video;
import duia.com.ssx.service.DownloadLectureIntentService;
import duia.com.ssx.activity.helper.DocUrlBuilder;
import duia.com.ssx.api.LectureApi;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.GsonUtil;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils2;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class LectureContentActivity extends BaseActivity {
	private TextView titleView;
	private ImageView rightBarImage;
	private LinearLayout backLayout;
	private TextView backTitleView;
	private LectureDownLoadReceiver downloadReceiver; // 讲义下载完成的广播接收器
	/**
	 * lectureId, videoId and lectureName are filled only by playFirstLecture and passed on as
	 * VideoPlayActivity extras.
	 */
	private int lectureId;
	private String videoId;
	private String lectureName;
	/**
	 * Only "1" and "2" select a JSON cache file and a request code; any other value makes the
	 * course button do nothing.
	 */
	private String homeNavigation;
	/**
	 * Expected to be "MIDDLE", "PRIMARY" or "CHILD"; any other value leaves localFilePath and
	 * stageName unset.
	 */
	private String stage;
	private String pptUrl;
	private String localFilePath;
	private String titleName;
	/**
	 * Index into chapters. It defaults to 1 when the extra is missing, so the second chapter is
	 * then used.
	 */
	private int clickPosition;
	private List<Video.Chapters> chapters;
	/**
	 * Package-private so the receiver can rebuild the download folder. It stays "" until
	 * startLectureDownload sees a known stage.
	 */
	String stageName = "";


	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_lecture_content);
	}

	@Override
	public void initView() {
		titleView = (TextView) findViewById(R.id.bar_title);
		backTitleView = (TextView) findViewById(R.id.back_title);
		rightBarText = (TextView) findViewById(R.id.tv_bar_right);
		rightBarImage = (ImageView) findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		webView = (WebView) findViewById(R.id.webView);
		connErrorImage = (ImageView) findViewById(R.id.conn_error_img);
		// The dialog opened here is closed by the failure paths below and by playFirstLecture.
		showProgressDialog_SSX(null);
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		rightBarText.setOnClickListener(this);
	}


	@Override
	public void initOpration() {
		rightBarImage.setVisibility(View.INVISIBLE);
		backTitleView.setText("    ");
		titleView.setText("");
		rightBarText.setText("查看本章课程");

		// Registered here and unregistered in onDestroy. Only broadcasts with this exact action
		// string reach it.
		downloadReceiver = new LectureDownLoadReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("duia.com.ssx.LectureReceiver");
		registerReceiver(downloadReceiver, intentFilter);

		// These settings open the page at 70% scale, fitted to the screen width, with pinch zoom
		// on and the on-screen zoom buttons hidden. setDisplayZoomControls needs API 11, which is
		// why it sits behind the version check.
		webView.getSettings().setSupportZoom(true);
		webView.setInitialScale(70);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
		}
		webView.setWebViewClient(new LectureWebViewClient(this));

		// Each stage has its own folder. startLectureDownload passes the same folder names as
		// stageName, so the receiver builds the same path again.
		if ("MIDDLE".equals(stage)) {
			localFilePath = Environment.getExternalStorageDirectory()
					+ File.separator + "jsSSX" + File.separator + "lecture"
					+ File.separator + "中学";
		} else if ("PRIMARY".equals(stage)) {
			localFilePath = Environment.getExternalStorageDirectory()
					+ File.separator + "jsSSX" + File.separator + "lecture"
					+ File.separator + "小学";
		} else if ("CHILD".equals(stage)) {
			localFilePath = Environment.getExternalStorageDirectory()
					+ File.separator + "jsSSX" + File.separator + "lecture"
					+ File.separator + "幼儿";

		}
		LogUtils.e("***************localFilePath***************:" + localFilePath);

		// initOpration reads stage, titleName and pptUrl, so initResources must already have
		// filled them. A missing folder means no cached lecture can exist, so the folder is
		// created and a download starts at once.
		File file = new File(localFilePath);
		if (!file.exists() && !file.isDirectory()) {
			file.mkdirs();
			startLectureDownload(pptUrl, titleName);
		} else {
			// The first file whose name contains titleName is loaded, and the search stops there.
			// This is a substring match, so a title "Ch1" also matches "Ch10.docx" if that file is
			// listed first.
			File[] alllectureFiles = file.listFiles();
			for (int i = 0; i < alllectureFiles.length; i++) {
				if (alllectureFiles[i].isFile()) {
					if (alllectureFiles[i].getName().contains(titleName)) { // 有相关文件，直接webview打开
						String filePath = localFilePath + File.separator + alllectureFiles[i].getName();
						LogUtils.e("++++++++++++filePath-----------" + filePath);
						String url = DocUrlBuilder.buildUrl(filePath);
						webView.loadUrl(url);
						return;
					}
				}
			}
			// No file matched the title, so the lecture is fetched.
			startLectureDownload(pptUrl, titleName);
		}

	}

	/**
	 * 直接播放第一个讲义
	 *
	 */
	public void playFirstLecture(String result) {
			LogUtils.e("result ******************************:" + result);
			// The chapters are stored on the application object as well as in this field. The code
			// takes lecture 0 of chapter clickPosition: with clickPosition 2, that is the first
			// lecture of the third chapter. The JSON must contain that chapter and at least one
			// lecture in it.
			chapters = GsonUtil.fromJson(result, Video.class).resInfo.chapters;
			SSXApplication.instance.setChapters(chapters);
			videoId = chapters.get(clickPosition).lectures.get(0).videoId;
			lectureId = chapters.get(clickPosition).lectures.get(0).id;
			lectureName = chapters.get(clickPosition).lectures.get(0).lectureName;

			Intent intent = new Intent(LectureContentActivity.this,VideoPlayActivity.class);
			intent.putExtra("videoId", videoId);
			intent.putExtra("videoName", lectureName);
			intent.putExtra("id", lectureId);
			intent.putExtra("home_navigation", homeNavigation);
			intent.putExtra("tab_choose", stage);
			startActivity(intent);
			dismissProgressDialog();

	}


	/**
	 * 将视频课程json字符串写入文件
	 */
	public void saveLectureJson(String result) {
		// These six file names must match the ones used in readLectureJson and in the fileExists
		// checks in onClick, or a saved list is never found again.
		if ("MIDDLE".equals(stage)) {
			if (homeNavigation.equals("1")) {
				FileUtils.writeFile(LectureContentActivity.this, "video_middle_zhsz.json",result); // 将网络请求到的json字符串写入文件夹内
			} else if (homeNavigation.equals("2")) {
				FileUtils.writeFile(LectureContentActivity.this, "video_middle_jynl.json",result); // 将网络请求到的json字符串写入文件夹内
			}
		} else if ("PRIMARY".equals(stage)) {
			if (homeNavigation.equals("1")) {
				FileUtils.writeFile(LectureContentActivity.this, "video_primary_zhsz.json",result); // 将网络请求到的json字符串写入文件夹内
			} else if (homeNavigation.equals("2")) {
				FileUtils.writeFile(LectureContentActivity.this, "video_primary_jynl.json",result); // 将网络请求到的json字符串写入文件夹内
			}
		} else if ("CHILD".equals(stage)) {
			if (homeNavigation.equals("1")) {
				FileUtils.writeFile(LectureContentActivity.this, "video_child_zhsz.json",result); // 将网络请求到的json字符串写入文件夹内
			} else if (homeNavigation.equals("2")) {
				FileUtils.writeFile(LectureContentActivity.this, "video_child_jynl.json",result); // 将网络请求到的json字符串写入文件夹内
			}
		}

	}

	/**
	 * 读取视频json字符串
	 */
	public String readLectureJson(Context context) {

		// Stays "" when no name matches or the file cannot be read. Callers treat "" as no cached
		// list.
		String result = "";
			if ("MIDDLE".equals(stage)) {
				if (homeNavigation.equals("1")) {
					result = FileUtils.readFile("video_middle_zhsz.json", context);
				} else if (homeNavigation.equals("2")) {
					result = FileUtils.readFile("video_middle_jynl.json", context);
				}
			} else if ("PRIMARY".equals(stage)) {
				if (homeNavigation.equals("1")) {
					result = FileUtils.readFile("video_primary_zhsz.json", context);
				} else if (homeNavigation.equals("2")) {
					result = FileUtils.readFile("video_primary_jynl.json", context);
				}
			} else if ("CHILD".equals(stage)) {
				if (homeNavigation.equals("1")) {
					result = FileUtils.readFile("video_child_zhsz.json", context);
				} else if (homeNavigation.equals("2")) {
					result = FileUtils.readFile("video_child_jynl.json", context);
				}

			}

		// A null from FileUtils.readFile also becomes "", so onClick can call equals on the result
		// safely.
		return result == null ? "" : result;
	}


	// 开启service，通过接口下载讲义
	private void startLectureDownload(String pptUrl, String titleName) {
		// When offline, no service is started. The dialog is closed and the error image is shown
		// in place of the document.
		if (!NetworkUtils.isNetworkAvailable(LectureContentActivity.this)) { // 无网络直接返回
			ToastUtils2.showToast(LectureContentActivity.this,
					getResources().getString(R.string.ssx_no_net));
			dismissProgressDialog();
			connErrorImage.setVisibility(View.VISIBLE);
			return;
		} else {
			// For an unknown stage no download starts and the progress dialog is left open.
			if ("MIDDLE".equals(stage)) {
				stageName="中学";
				startDownloadService(pptUrl,titleName,stageName);
			} else if ("PRIMARY".equals(stage)) {
				stageName="小学";
				startDownloadService(pptUrl,titleName,stageName);
			} else if ("CHILD".equals(stage)) {
				stageName="幼儿";
				startDownloadService(pptUrl,titleName,stageName);
			}
		}
	}
 private void startDownloadService(String pptUrl, String titleName, String stageName){
	 // A null or empty URL never reaches the service. The user gets a toast instead, and the
	 // dialog is closed.
	 if(TextUtils.isEmpty(pptUrl)){
		 Toast.makeText(SSXApplication.instance,"讲义路径是空...",Toast.LENGTH_SHORT) .show();
		 dismissProgressDialog();
	 } else {
		 Intent intentLectureDownload = new Intent(LectureContentActivity.this,
				 DownloadLectureIntentService.class);
		 // These extra keys are what the service reads. chapter name and stageName later tell the
		 // receiver where the finished file is.
		 intentLectureDownload.putExtra("download_lecture_url", pptUrl);
		 intentLectureDownload.putExtra("download_ppt_chapter_Name", titleName);
		 intentLectureDownload.putExtra("download_fileName", stageName);
		 startService(intentLectureDownload);

	 }

 }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_bar_back:
				finish();
				break;
			case R.id.tv_bar_right: // 点击查看本章课程
				showProgressDialog_SSX(null);
				// The network is checked before the cache, so being offline also blocks playing
				// from a cached list.
				if (!NetworkUtils.isNetworkAvailable(this)) { // 先判断是否有网络
					ToastUtils2.showToast(this,this.getResources().getString(R.string.ssx_no_net));
					dismissProgressDialog();
					return;
				}
				if ("MIDDLE".equals(stage)) {
					if (homeNavigation.equals("1")) {
						// A cache file that exists and is not empty is played straight away, and
						// that break leaves the whole switch. An empty or missing cache falls
						// through to a network request.
						if (FileUtils.fileExists(this.getFilesDir().getPath() + "/" + "video_middle_zhsz.json")) { //json文件存在；说明曾经请求过网络数据并写入文件中
							String result = readLectureJson(LectureContentActivity.this);
							if(!result.equals("")){
								playFirstLecture(result);
								break;
							}
						}
				/* 请求数据视频列表课程 */
						LectureApi lectureApi = new LectureApi();
						// The list arrives through handler; each stage and homeNavigation pair
						// sends its own code.
						lectureApi.requestVideoList("24", handler);

					} else if (homeNavigation.equals("2")) {
						if (FileUtils.fileExists(this.getFilesDir().getPath() + "/" + "video_middle_jynl.json")) {
							String result = readLectureJson(LectureContentActivity.this);
							if(!result.equals("")){
								playFirstLecture(result);
								break;
							}
						}
				/* 请求数据视频列表课程 */
						LectureApi lectureApi = new LectureApi();
						lectureApi.requestVideoList("27", handler);

					}

				} else if ("PRIMARY".equals(stage)) {
					if (homeNavigation.equals("1")) {
						if (FileUtils.fileExists(this.getFilesDir().getPath() + "/" + "video_primary_zhsz.json")) {
							String result = readLectureJson(LectureContentActivity.this);
							if(!result.equals("")){
								playFirstLecture(result);
								break;
							}
						}
				/* 请求数据视频列表课程 */
						LectureApi lectureApi = new LectureApi();
						lectureApi.requestVideoList("25", handler);

					} else if (homeNavigation.equals("2")) {
						if (FileUtils.fileExists(this.getFilesDir().getPath() + "/" + "video_primary_jynl.json")) {
							String result = readLectureJson(LectureContentActivity.this);
							if(!result.equals("")){
								playFirstLecture(result);
								break;
							}
						}
				/* 请求数据视频列表课程 */
						LectureApi lectureApi = new LectureApi();
						lectureApi.requestVideoList("28", handler);

					}
				} else if ("CHILD".equals(stage)) {
					if (homeNavigation.equals("1")) {
						if (FileUtils.fileExists(this.getFilesDir().getPath() + "/" + "video_child_zhsz.json")) {// json文件存在
							String result = readLectureJson(LectureContentActivity.this);
							if(!result.equals("")){
								playFirstLecture(result);
								break;
							}
						}
				/* 请求数据视频列表课程 */
						LectureApi lectureApi = new LectureApi();
						lectureApi.requestVideoList("26", handler);

					} else if (homeNavigation.equals("2")) {
						if (FileUtils.fileExists(this.getFilesDir().getPath() + "/" + "video_child_jynl.json")) {
							String result = readLectureJson(LectureContentActivity.this);
							if(!result.equals("")){
								playFirstLecture(result);
								break;
							}
						}
				/* 请求数据视频列表课程 */
						LectureApi lectureApi = new LectureApi();
						lectureApi.requestVideoList("29", handler);

					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * These three are package-private because LectureDownLoadReceiver reaches webView through the
	 * activity reference it holds.
	 */
	WebView webView;
	ImageView connErrorImage;
	TextView rightBarText;

	@Override
	protected void onDestroy() {
		// Matches the registerReceiver call in initOpration. Without it the receiver would leak
		// along with this activity.
		unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}

	/**
	 * Passed to LectureApi.requestVideoList in onClick to receive the course list.
	 */
	private Handler handler = new LectureContentHandler(this);

	@Override
	protected void onPause() {
		super.onPause();
		// The onPageEnd/onPause calls pair with onPageStart/onResume in onResume, so each screen
		// visit is timed.
		MobclickAgent.onPageEnd("LectureContentActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LectureContentActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void initResources() {
		Intent intent = getIntent();
		homeNavigation = intent.getStringExtra("home_navigation");// 频道
		titleName = intent.getStringExtra("titleName"); // 讲义标题
		pptUrl = intent.getStringExtra("ppt_url");
		clickPosition = intent.getIntExtra("click_position", 1);
		stage = intent.getStringExtra("tab_choose"); // 学段
	}

	/**
	 * 讲义下载完成的广播接收器
	 */
	public static class LectureDownLoadReceiver extends BroadcastReceiver {
		final LectureContentActivity activity;

		public LectureDownLoadReceiver(final LectureContentActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(final Context context, final Intent intent) {
			// Only a "finish" value triggers a load; the receiver ignores any other value.
			if (intent.getStringExtra("download_finished").equals("finish")) {
				final String stringExtra = intent.getStringExtra("chapter_Name");
				final String baseFolder = Environment.getExternalStorageDirectory() + "/jsSSX/lecture/" + this.activity.stageName;
				// The file is assumed to be a .docx named after the chapter, inside the folder for
				// the stageName held when the download started.
				final String string = baseFolder + "/" + stringExtra + ".docx";
				LogUtils.e("++++++++++++filePath-----------" + string);
				// A chapter name such as "../x" would point outside the stage folder. The
				// canonical check rejects it and nothing is loaded.
				if (!isInsideFolder(new File(baseFolder), new File(string))) {
					return;
				}
				final String url = DocUrlBuilder.buildUrl(string);
				// 0 is View.VISIBLE.
				this.activity.webView.setVisibility(0);
				this.activity.webView.loadUrl(url);
			}
		}

		private static boolean isInsideFolder(final File base, final File file) {
			try {
				final String basePath = base.getCanonicalPath();
				// Canonical paths resolve ".." and symbolic links. The added separator stops a
				// sibling folder such as "中学2" from passing as inside "中学". A failure to resolve
				// counts as outside.
				return file.getCanonicalPath().startsWith(basePath + File.separator);
			} catch (IOException e) {
				return false;
			}
		}
	}
}
