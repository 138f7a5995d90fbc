/*
 * Plays a course lecture video on a SurfaceView through a MediaPlayer. Below the video are chapter
 * and lecture list pages, tap-to-toggle control bars, swipe gestures for seeking and volume, and
 * footer actions for questions, downloads, sharing and a stage-specific topic page. surfaceCreated
 * builds the player and calls playVideo, which picks a downloaded file or a remote address and
 * prepares it asynchronously; onPrepared then starts playback, seeks to any saved playPosition and
 * starts the progress thread. onPause captures the position and, for a logged-in user, stores it
 * as the last watched state; surfaceDestroyed releases the player, so returning rebuilds it and
 * resumes from that position. tabChoose and homeNavigation together select the titles, course ids
 * and storage keys used throughout.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import androidx.viewpager.widget.ViewPager;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.download.DownloadBinder;
import duia.com.ssx.activity.download.DownloadService;
import duia.com.ssx.activity.fragment.ChapterListFragment;
import duia.com.ssx.activity.fragment.LectureListFragment;
import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.api.LectureApi;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.base.BaseFragment2;
import duia.com.ssx.bean.LastVideoState;
import duia.com.ssx.bean.Video;
import duia.com.ssx.bean.VideoState;
import duia.com.ssx.callback.DownloadCallback;
import duia.com.ssx.db.LastVideoStateDao;
import duia.com.ssx.db.MyDownloadDao;
import duia.com.ssx.db.VideoSendQuesDao;
import duia.com.ssx.db.VideoStateDao;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.DensityUtil;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.ShareHelper;
import duia.com.ssx.utils.ToastUtils;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.view.DownloadPopWindow;
import duia.com.ssx.view.TitlePopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放
 */
public class VideoPlayActivity extends BaseActivity implements
		MediaPlayer.OnPreparedListener, OnGestureListener, Callback,OnTouchListener, OnSeekBarChangeListener {

	/**
	 * Instance returned by getActivity. setContentLayout assigns it, and onDestroy clears it only
	 * while it still points at this instance, so an older player finishing after a newer one
	 * opened leaves the newer reference in place.
	 */
	private static VideoPlayActivity activity;

	/**
	 * Set by playVideo to a downloaded file path under external storage or to a remote address
	 * built from videoId; a path containing the local folder name marks offline playback.
	 */
	private String videoPath;// 视频路径
	private RelativeLayout connErrorLayout;// 连接错误重新连接布局

	SeekBar seekBar;// 播放视频进度条
	private SurfaceView surfaceView;
	LinearLayout controlBar;// 播放控制工具条
	LinearLayout controlBarTop;// 播放控制工具条头部
	private TextView titleView;// 视频title
	ImageView playButton;// 播放暂停按钮
	private ImageView fullscreenButton;// 放大全屏按钮
	/**
	 * Progress timer pair; stopPlayback cancels and clears them only when both are non-null.
	 */
	Timer progressTimer;
	TimerTask progressTimerTask;

	/**
	 * Replaced on every scheduleHideControls call; cancelled when a surface tap hides the bars,
	 * and in stopPlayback.
	 */
	Timer hideTimer;// 隐藏控制栏 第二个timer
	TimerTask hideTimerTask;
	private RelativeLayout videoLayout;// 视频布局
	TextView currentTimeView;// 播放事件
	TextView totalTimeView;// 视频总时长
	ViewPager viewPager;
	private RelativeLayout videoTab;
	private RelativeLayout lectureTab;
	LinearLayout tabLine;
	private int screenWidth;
	/**
	 * Half the screen width in pixels, used as the tab underline width so it spans one of the two
	 * tabs.
	 */
	int halfWidth;
	int tabWidth;
	int lineIndex;

	int lectureCount;

	// 各个参数
	boolean isOnline;
	/**
	 * Derived in initResources from tabChoose as "1", "2" or "3" and passed as the stage key in
	 * download store lookups.
	 */
	public String tabType;// 学段对应的编号

	/**
	 * Set in playVideo from the tabChoose and homeNavigation pair and sent by recordStudy; stays 0
	 * when no known pair matches.
	 */
	private int courseId;

	private RelativeLayout gestureVolumeLayout;// 手势--声音调节
	private TextView volumePercentView;// 声音大小百分比
	private ImageView volumeIcon;// 音频图标

	private RelativeLayout gestureProgressLayout;// 手势--播放进度调节
	private TextView gestureTimeView;// 显示播放进度时间
	private ImageView gestureProgressIcon;// 快进/快退图标

	private GestureDetector gestureDetector;// 手势识别

	private AudioManager audioManager;// 声音管理器

	private int maxVolume;// 最大音量
	private int currentVolume;// 当前音量

	TextView videoTabText;
	TextView lectureTabText;

	LinearLayout loadingLayout;
	RelativeLayout gestureHintLayout;// 手势提示布局

	private LinearLayout bottomLayout;// 底部布局
	List<BaseFragment2> pageViews;
	private VideoPagerAdapter pagerAdapter;
	// 底部导航植入
	private RelativeLayout footBackLayout;
	private RelativeLayout footBaobanLayout;
	private RelativeLayout footQuestionLayout;
	private RelativeLayout footShareLayout;
	private RelativeLayout footDownLayout;

	private List<Video.Chapters> chapters;
	/**
	 * Flattened play list: for each chapter, its first lecture once as a header slot, then all its
	 * lectures in order. Chapters of 3 and 2 lectures give 7 entries, with headers at 0 and 4.
	 */
	private List<Video.Lecture> lectures;
	ChapterListFragment chapterFragment;
	private LectureListFragment lectureFragment;
	DownloadPopWindow videoMenuPopup;// 下载弹窗
	TitlePopup titlePopup;// 提问弹窗

	DownloadBinder downloadBinder;

	private Context appContext;
	private PlayProgressThread playProgressThread;// 实时变化进度条线程
	int deviceType;// 设备类型

	private String userId;// 用户唯一标识

	/**
	 * Entry m is m + 1 plus the lecture count of chapters 0..m, which is the header slot of
	 * chapter m + 1 in lectures. For chapters of 3 and 2 lectures it holds 4 and 7, the last being
	 * one past the end.
	 */
	private List<Integer> chapterStartIndexes;// 章开始位置

	/**
	 * Milliseconds to resume at; captured in onPause and when the play button pauses, then
	 * consumed and reset to 0 by onPrepared.
	 */
	public int playPosition;// 记录播放位置
	public String videoId;// 视频ID
	public String videoName;// 视频名称
	public String videoLength;// 视频时长
	public String tabChoose;// 是否是中学、小学、幼儿
	/**
	 * Passed to the lecture fragment to show the handouts of the current lecture; this class only
	 * reads it.
	 */
	public int lectureIndex;// 当前播放的讲座编号
	public int lectureId;// 当前播放的讲座id

	public String homeNavigation;// 首页的导航的第二级{1：综合素质，2：教学知识与能力}

	/**
	 * Read once in setContentLayout, so recordStudy and onPause keep the login state from when the
	 * screen opened, while the footer buttons and saveWatchState read the preference on each use.
	 */
	boolean isLoggedIn;// 是否登录

	Animation slideOutBottom;
	Animation slideInBottom;
	Animation slideInTop;
	Animation slideOutTop;
	Animation alphaHide;
	Animation alphaShow;

	// 本地数据库存储数据
	public VideoStateDao videoStateDao;// 存放已看状态
	public MyDownloadDao downloadDao;// 存放缓存数据
	public LastVideoStateDao lastStateDao;// 存放最后观看视频数据
	public VideoSendQuesDao sendQuesDao; // 保存已发送的问题数据

	private SurfaceHolder surfaceHolder;
	MediaPlayer mediaPlayer;

	PowerManager powerManager = null;
	WakeLock wakeLock = null;

	/**
	 * Follows the orientation: onConfigurationChanged sets it true in landscape and false in
	 * portrait, and onBackPressed clears it when leaving fullscreen.
	 */
	private Boolean isFullscreen = false;
	/**
	 * Index of the chapter holding the starting video, found in initResources; stays 1 if no
	 * chapter holds it.
	 */
	private int chapterIndex = 1;

	PopupWindow confirmPopup = null;

	/**
	 * False while a downloaded file plays; toggleDownloadPopup refreshes download progress only
	 * when it is true.
	 */
	boolean canPlay = true;

	boolean networkChecking = false;// 用来标记网络检测线程是否正在检测网络

	Handler uiHandler = new UiHandler(this);

	private View.OnClickListener popupListener = new PopupClickListener(this);

	/**
	 * Set by onDown so the first onScroll of a touch chooses gestureMode, then cleared so the mode
	 * stays fixed until ACTION_UP in onTouch resets it.
	 */
	private boolean gestureStarted = false;
	/**
	 * 0 means no gesture, 1 seeking by horizontal swipe, 2 volume by vertical swipe.
	 */
	private int gestureMode = 0;

	// 功能方法
	/*
	 * 把毫秒数据格式化为时间
	 */
	private String formatTime(long time) {
		// Splits milliseconds into whole hours, minutes and seconds, dropping the remainder:
		// 3,725,000 ms gives 1, 2 and 5, shown as 01:02:05, while 65,000 ms has no hours and gives
		// 01:05.
		long hour = time / 3600000;
		long minute = (time - hour * 60 * 60 * 1000) / 60000;
		long second = (time - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;

		String hourString = hour < 10 ? "0" + hour : "" + hour;
		String minuteString = minute < 10 ? "0" + minute : "" + minute;
		String secondString = second < 10 ? "0" + second : "" + second;

		return hour > 0 ? (hourString + ":" + minuteString + ":" + secondString)
				: minuteString + ":" + secondString;
	}

	private int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	private int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	//播放完成变化样式
	final void playNextLecture() {
		playButton.setImageResource(R.drawable.player_play);
		// Only the first matching slot is used because the loop breaks; for a chapter's first
		// lecture that is its header slot.
		for (int i = 0; i < lectures.size(); i++) {
			if (videoId.equals(lectures.get(i).videoId)) {
				saveWatchState(videoId, lectures.get(i).lectureName);
				// On the last slot, or a header in the second-to-last slot, the chapter-end toast
				// shows and nothing further is played.
				if (i < (lectures.size() - 2) || (i == (lectures.size() - 2) && i != 0 && !chapterStartIndexes.contains(i))) {
					// Skips two slots when the next slot is a header or the current one is, so
					// header duplicates are never played. With chapters of 3 and 2 lectures (size
					// 7, starts 4 and 7): at 3 the next slot 4 is a header, so 5 plays; at header
					// 4, 6 plays; at 0, 2 plays; at 1, nothing matches and 2 plays.
					for (int j = 0; j < chapterStartIndexes.size(); j++) {
						if (chapterStartIndexes.get(j) == i + 1||chapterStartIndexes.get(j)==i||i==0) {
							chapterFragment.playAt(i+2);
							return;
						}
					}
					chapterFragment.playAt(i+1);
				} else {
					ToastUtils.showToast(this, "本章视频结束!", 0);
				}
				break;
			} 
		}
	}

	private void initAnimations() {
		// 初始化动画
		slideOutBottom = AnimationUtils.loadAnimation(this,
				R.anim.abc_slide_out_bottom);
		slideInBottom = AnimationUtils.loadAnimation(this,
				R.anim.abc_slide_in_bottom);
		slideInTop = AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_top);
		slideOutTop = AnimationUtils
				.loadAnimation(this, R.anim.abc_slide_out_top);
		alphaHide = AnimationUtils.loadAnimation(this, R.anim.alpha_hide);
		alphaShow = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
	}

	/**
	 * Inflates a two-button dialog and shows it as a full-window popup over the root layout, with
	 * both button listeners bound to this activity.
	 */
	final void showConfirmPopup() {
		View aboutView = LayoutInflater.from(this).inflate(R.layout.dialog,
				null);
		TextView confirmButton = (TextView) aboutView
				.findViewById(R.id.pop_confirm_tv);
		TextView cancelButton = (TextView) aboutView
				.findViewById(R.id.pop_concel_tv);
		confirmButton.setOnClickListener(new ConfirmClickListener(this)); 
		cancelButton.setOnClickListener(new CancelClickListener(this));
		confirmPopup = new PopupWindow(aboutView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		confirmPopup.showAtLocation(
				(View) findViewById(R.id.rl_videoplayall),
				Gravity.NO_GRAVITY, 0, 0);
	}

	private void initDatabases() { // 实例化数据库
		videoStateDao = new VideoStateDao(this);
		downloadDao = new MyDownloadDao(this);
		lastStateDao = new LastVideoStateDao(this);
		sendQuesDao = new VideoSendQuesDao(this);
	}

	/**
	 * Clears the first-study flag for the current stage and subject pair, writing only while the
	 * flag is still true; called from onPrepared, so the flag flips once a video of that pair has
	 * loaded. Unknown pairs change nothing.
	 */
	private void markFirstStudy() {
		if ("MIDDLE".equals(tabChoose)) {
			if ("1".equals(homeNavigation)) {
				if (PrefUtils.getBoolean(this, "is_firstStudy_zxzh", true)) {
					PrefUtils.putBoolean(this, "is_firstStudy_zxzh", false);
				}
			} else if ("2".equals(homeNavigation)) {
				if (PrefUtils.getBoolean(this, "is_firstStudy_zxzs", true)) {
					PrefUtils.putBoolean(this, "is_firstStudy_zxzs", false);
				}
			}

		} else if ("PRIMARY".equals(tabChoose)) {
			if ("1".equals(homeNavigation)) {
				if (PrefUtils.getBoolean(this, "is_firstStudy_xxzh", true)) {
					PrefUtils.putBoolean(this, "is_firstStudy_xxzh", false);
				}
			} else if ("2".equals(homeNavigation)) {
				if (PrefUtils.getBoolean(this, "is_firstStudy_xxzs", true)) {
					PrefUtils.putBoolean(this, "is_firstStudy_xxzs", false);
				}
			}

		} else if ("CHILD".equals(tabChoose)) {
			if ("1".equals(homeNavigation)) {
				if (PrefUtils.getBoolean(this, "is_firstStudy_yezh", true)) {
					PrefUtils.putBoolean(this, "is_firstStudy_yezh", false);
				}
			} else if ("2".equals(homeNavigation)) {
				if (PrefUtils.getBoolean(this, "is_firstStudy_yezs", true)) {
					PrefUtils.putBoolean(this, "is_firstStudy_yezs", false);
				}
			}
		}
	}

	/**
	 * Starts a new one-shot timer that runs HideControlsTask after 5000 ms; the fields then refer
	 * to this newest timer.
	 */
	private void scheduleHideControls() {// 隐藏进度栏
		hideTimer = new Timer();// 第二个timer
		hideTimerTask = new HideControlsTask(this);
		hideTimer.schedule(hideTimerTask, 5000);
	}

	/**
	 * Paired with onPause, which sets the binder's callback back to null.
	 */
	private void registerDownloadCallback() {
		downloadBinder.setCallback(new DownloadStatusCallback(this));
	}

	/**
	 * Allows one question per user per video: when the question store already records one for this
	 * user and videoId, a toast explains the limit; otherwise the question popup opens.
	 */
	private void askQuestion() {// 点击问答
		String userId = PrefUtils.getString(this, "User_id", "");
		if (sendQuesDao.findIsSendQues(userId, videoId)) {
			ToastUtils.showToast(this, "只能提问一次哦，再有问题去会计帮帖子内进行",
					Toast.LENGTH_SHORT);
		} else {
			toggleQuestionPopup();
		}
	}

	private void goBack() {// 返回事件
		finish();
		
	}

	/**
	 * Opening pauses playback and shows the popup at the bottom; closing resumes playback and, for
	 * remote playback, refreshes download progress. The chapter list is refreshed first, and the
	 * popup's selection is reset afterwards either way, so each opening starts empty.
	 */
	final void toggleDownloadPopup() {
		chapterFragment.refresh();
		if (videoMenuPopup.isShowing()) {
			videoMenuPopup.dismiss();
			// A player in a state that rejects start or pause throws IllegalStateException, which
			// is only printed, so the popup still toggles.
			try {
				if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
					mediaPlayer.start();
					playButton.setImageResource(R.drawable.player_pause);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			if (canPlay) {
				refreshDownload();
			}
		} else {
			try {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playButton.setImageResource(R.drawable.player_play);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			videoMenuPopup.showAtLocation((View) findViewById(R.id.rl_videoplayall),
					Gravity.BOTTOM, 0, 0);
		}
		videoMenuPopup.reset();
        videoMenuPopup.selectedItems.clear();
	}

	/**
	 * Routes SurfaceView touches through onTouch to a GestureDetector whose callbacks are this
	 * activity. The view is made long-clickable so it claims the touch stream and move events keep
	 * reaching onTouch.
	 */
	private void initGesture() {
		gestureVolumeLayout = (RelativeLayout) this
				.findViewById(R.id.gesture_volume_layout);
		volumePercentView = (TextView) this
				.findViewById(R.id.geture_tv_volume_percentage);
		volumeIcon = (ImageView) this.findViewById(R.id.gesture_iv_player_volume);
		gestureProgressLayout = (RelativeLayout) this
				.findViewById(R.id.gesture_progress_layout);
		gestureTimeView = (TextView) this
				.findViewById(R.id.geture_tv_progress_time);
		gestureProgressIcon = (ImageView) this.findViewById(R.id.gesture_iv_progress);
		gestureDetector = new GestureDetector(this, this);
		surfaceView.setLongClickable(true);
		gestureDetector.setIsLongpressEnabled(true);
		surfaceView.setOnTouchListener(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Maximum volume is read once here; onScroll rereads the current volume on each vertical
		// step.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 3为音乐
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	// set&get方法
	public int getChapterIndex() {
		return chapterIndex;
	}

	// 根据讲座id记录一次学习人数
	public void recordStudy(int vId) {
		// Uses the courseId that playVideo set, so the count goes to the course of the video being
		// played; userId must parse as an int.
		if (isLoggedIn) {
			LectureApi lectureApi = new LectureApi();
			lectureApi.addStudyCount(Integer.parseInt(userId), courseId, vId, 1, uiHandler);
			LogUtils.e("观看视频时记录学习人数-----------user_id:" + userId + ",courseId:" + courseId
					+ ",videoId:" + vId);
		}
	}

	/**
	 * Loads a video: disables the play button until onPrepared re-enables it, shows the loading
	 * view, hides the bars, sets the title and courseId, picks the source, then resets and
	 * prepares the player. surfaceCreated creates mediaPlayer before its first call.
	 */
	public void playVideo(String videoId) {

		lectureFragment.showLecture(lectureIndex);
		pagerAdapter.notifyDataSetChanged();

		playButton.setClickable(false);
		connErrorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		videoLayout.setVisibility(View.VISIBLE);
		if (controlBar.getVisibility() == View.VISIBLE) {
			controlBarTop.startAnimation(slideOutTop);
			controlBar.startAnimation(slideOutBottom);
			controlBar.setVisibility(View.GONE);
			controlBarTop.setVisibility(View.GONE);
		}

		if ("MIDDLE".equals(tabChoose)) {
			if ("1".equals(homeNavigation)) {
				titleView.setText("中学综合素质：" + videoName);
				courseId = 877;
			} else if ("2".equals(homeNavigation)) {
				titleView.setText("中学教育教学知识与能力：" + videoName);
				courseId = 880;
			}

		} else if ("PRIMARY".equals(tabChoose)) {
			if ("1".equals(homeNavigation)) {
				titleView.setText("小学综合素质：" + videoName);
				courseId = 875;
			} else if ("2".equals(homeNavigation)) {
				titleView.setText("小学教育教学知识与能力：" + videoName);
				courseId = 879;
			}

		} else if ("CHILD".equals(tabChoose)) {
			if ("1".equals(homeNavigation)) {
				titleView.setText("幼儿综合素质：" + videoName);
				courseId = 876;
			} else if ("2".equals(homeNavigation)) {
				titleView.setText("幼儿教育教学知识与能力：" + videoName);
				courseId = 878;
			}

		}

		this.videoId = videoId;

		// A downloaded file is used only when the download store has an entry for this name and
		// stage and that entry is the string "true"; the folder depends on the stage. Every other
		// case streams by videoId.
		if (downloadDao.findBoolean(videoName, tabType)) {
			if (downloadDao.find(videoName, tabType).equals("true")) {
				if ("MIDDLE".equals(tabChoose)) {
					videoPath = Environment.getExternalStorageDirectory()
							+ "/jsSSX/video/中学/" + videoName + ".mp4";
				} else if ("PRIMARY".equals(tabChoose)) {
					videoPath = Environment.getExternalStorageDirectory()
							+ "/jsSSX/video/小学/" + videoName + ".mp4";
				} else if ("CHILD".equals(tabChoose)) {
					videoPath = Environment.getExternalStorageDirectory()
							+ "/jsSSX/video/幼儿/" + videoName + ".mp4";
				}

			} else {
				videoPath = "http://union.bokecc.com/file/YOUR_BOKECC_USER_ID/"
						+ videoId + ".mp4";
			}
		} else {
			videoPath = "http://union.bokecc.com/file/YOUR_BOKECC_USER_ID/"
					+ videoId + ".mp4";
		}
		LogUtils.e("realPath**********************" + videoPath);

		// Local files skip the gesture hint and the network check; canPlay false also stops
		// toggleDownloadPopup from refreshing download progress.
		if (videoPath.contains("jsSSX")) {
			canPlay = false;
		} else {
			// 手势隐藏，网络连接正常情况下显示
			gestureHintLayout.setVisibility(View.VISIBLE);
			gestureHintLayout.startAnimation(alphaShow);
			// The hint stays visible for 1500 ms before GestureHintRunnable runs.
			uiHandler.postDelayed(new GestureHintRunnable(this), 1500);
			// Without a network the error layout replaces the video, any playback stops and the
			// method returns before preparing; tapping the error layout calls playVideo again.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				connErrorLayout.setVisibility(View.VISIBLE);
				videoLayout.setVisibility(View.INVISIBLE);
				if (controlBar.getVisibility() == View.VISIBLE) {
					controlBarTop.startAnimation(slideOutTop);
					controlBar.startAnimation(slideOutBottom);
					controlBar.setVisibility(View.GONE);
					controlBarTop.setVisibility(View.GONE);
				}
				loadingLayout.setVisibility(View.GONE);// 加载框
				gestureHintLayout.setVisibility(View.GONE);
				gestureHintLayout.startAnimation(alphaHide);
				try {
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
					}
				} catch (IllegalStateException e) {
					return;
				}
				return;
			} else {
				canPlay = true;
			}
		}
		// While networkChecking is true no further NetworkCheckThread is started.
		if (canPlay && !networkChecking) {
			new NetworkCheckThread(this).start();
		}
		try {
			// reset returns the player to the idle state so a new data source can be set whatever
			// it was doing; prepareAsync loads without blocking the UI thread and continues in
			// onPrepared. Errors here are only printed.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(this.videoPath);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Marks a video watched for the logged-in user, updating the row when one exists for videoId
	 * and adding one otherwise; when logged out nothing is stored.
	 */
	public void saveWatchState(String videoId, String videoName) {
		if (PrefUtils.getBoolean(this, "is_login", false)) {
			VideoState videoState = new VideoState();
			videoState.setUserId(PrefUtils.getString(this, "User_id", ""));
			videoState.setVideoId(videoId);
			videoState.setIsWatch("true");
			videoState.setVideoName(videoName);
			if (videoStateDao.findBoolean(videoId)) {
				if (videoStateDao.update(videoState))
					LogUtils.e("视频播放完毕，数据库更新成功");
				else
					LogUtils.e("视频播放完毕，数据库更新失败");
			} else if (videoStateDao.add(videoState)) {
				LogUtils.e("视频播放完毕，数据库添加成功");
			} else {
				LogUtils.e("视频播放完毕，数据库添加失败");
			}
		} else {
			LogUtils.e("用户没有登录，保存状态失败。。。");
		}
	}

	public String getVideoId() {
		return videoId;
	}

	public String getVideoName() {
		return videoName;

	}

	public String getHomeNavigation() {
		return homeNavigation;
	}

	/**
	 * Posts a refresh to the UI thread only while the download binder has a current task.
	 */
	public void refreshDownload() {
		if (downloadBinder.getCurrentTask() != null) {
			uiHandler.post(new RefreshDownloadRunnable(this));
		}
	}

	/**
	 * Nulling the field makes the null checks elsewhere skip the released player until
	 * surfaceCreated builds a new one.
	 */
	public void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();// 释放资源
			mediaPlayer = null;
		}
	}

	/**
	 * Closes all four stores and clears their fields; called from onDestroy, after which they are
	 * not available.
	 */
	public void closeDatabases() { // 数据库关闭
		sendQuesDao.closeDB();
		videoStateDao.closeDB();
		downloadDao.closeDB();
		lastStateDao.closeDB();
		sendQuesDao = null;
		videoStateDao = null;
		downloadDao = null;
		lastStateDao = null;
	}

	/**
	 * Upserts the last-watched record keyed by user and a stage/subject key, storing the lecture
	 * that matches lectureId and playPosition. With no known pair the key is an empty string.
	 */
	public void saveLastVideoState() {
		// A chapter's first lecture also sits in its header slot, so it matches twice and the
		// record is written twice for it.
		for (int i = 0; i < lectures.size(); i++) {
			if (lectures.get(i).id == lectureId) {
				String userId = PrefUtils.getString(this, "User_id", "");
				String videoSKU = "";
				if ("MIDDLE".equals(tabChoose)) {
					if (homeNavigation.equals("1")) {
						videoSKU = "24";
					} else if (homeNavigation.equals("2")) {
						videoSKU = "27";
					}
				} else if ("PRIMARY".equals(tabChoose)) {
					if (homeNavigation.equals("1")) {
						videoSKU = "25";
					} else if (homeNavigation.equals("2")) {
						videoSKU = "28";
					}
				} else if ("CHILD".equals(tabChoose)) {
					if (homeNavigation.equals("1")) {
						videoSKU = "26";
					} else if (homeNavigation.equals("2")) {
						videoSKU = "29";
					}
				}
				boolean findBoolean = lastStateDao.findBoolean(userId, videoSKU);
				LastVideoState lastState = new LastVideoState();
				lastState.setUserId(userId);
				lastState.setVideoId(lectures.get(i).videoId);
				lastState.setvId(lectures.get(i).id + "");
				lastState.setVideoLength(lectures.get(i).videoLength);
				lastState.setVideoPlayLength(playPosition + "");
				lastState.setVideoName(lectures.get(i).lectureName);
				lastState.setVideoSKU(videoSKU);
				if (findBoolean) {
					lastStateDao.update(userId, videoSKU, lastState);
				} else {
					lastStateDao.add(lastState);
				}
			}
		}
	}

	/**
	 * Cancels both timers, then stops the player if playing and releases it; afterwards the null
	 * checks in later callbacks skip the player.
	 */
	public void stopPlayback() {
		if (progressTimer != null && progressTimerTask != null) {
			progressTimer.cancel();
			progressTimerTask.cancel();
			progressTimer = null;
			progressTimerTask = null;
		}
		if (hideTimer != null && hideTimerTask != null) {
			hideTimer.cancel();
			hideTimerTask.cancel();
			hideTimer = null;
			hideTimerTask = null;
		}
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();// 释放资源
				mediaPlayer = null;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initListener() {
		playButton.setOnClickListener(this);
		fullscreenButton.setOnClickListener(this);
		surfaceView.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this); // 设置seekBar的Listener
		videoTab.setOnClickListener(this);
		lectureTab.setOnClickListener(this);
		footBackLayout.setOnClickListener(this);
		footQuestionLayout.setOnClickListener(this);
		footDownLayout.setOnClickListener(this);
		footShareLayout.setOnClickListener(this);
		footBaobanLayout.setOnClickListener(this);
		connErrorLayout.setOnClickListener(this);
	}

	/**
	 * Sizes the video area to the screen width at 16:9; a 1080 px width gives 1080*9/16 = 607 px
	 * height after integer division.
	 */
	@Override
	public void initOpration() {
		LayoutParams layoutParams = videoLayout.getLayoutParams();
		layoutParams.width = getScreenWidth();
		layoutParams.height = getScreenWidth() * 9 / 16;
		videoLayout.setLayoutParams(layoutParams);
	}

	@Override
	public void initResources() {
		initDatabases();
		Intent i = getIntent();
		// videoId is needed by the chapter search below; a videoPlayPosition above 0 becomes the
		// resume point, anything else resumes at 0.
		videoId = i.getStringExtra("videoId");
		videoName = i.getStringExtra("videoName");
		homeNavigation = i.getStringExtra("home_navigation");
		lectureId = i.getIntExtra("id", 0);
		videoLength = i.getStringExtra("videoLength");
		tabChoose = i.getStringExtra("tab_choose");
		String video_position = i.getStringExtra("videoPlayPosition");

		// Any other tabChoose leaves tabType null.
		if ("MIDDLE".equals(tabChoose)) {
			tabType = "1";
		} else if ("PRIMARY".equals(tabChoose)) {
			tabType = "2";
		} else if ("CHILD".equals(tabChoose)) {
			tabType = "3";
		}

		userId = PrefUtils.getString(this, "User_id", "");

		if (video_position != null && Integer.parseInt(video_position) > 0) {
			playPosition = Integer.parseInt(video_position);
		} else {
			playPosition = 0;
		}

        // When the chapters are missing, a toast shows and lectures and chapterStartIndexes stay
        // unset.
        chapters =  SSXApplication.instance.getChapters();
        if(chapters==null){
            LogUtils.e("获取全局数据失败！+++++++++++++++++++++");
            ToastUtils2.showToast(this, "获取数据失败！");
            return;
        }
        lectures = new ArrayList<>();
		int tempIndex = 0;
		chapterStartIndexes = new ArrayList<>();
        // Finds the chapter holding the starting video; if several hold it, the last one wins.
        for(int m=0;m<chapters.size();m++){
            List<Video.Lecture> lectures2 = chapters.get(m).lectures;
            for (int j = 0; j < lectures2.size(); j++) {
				if (videoId.equals(lectures2
						.get(j).videoId)) {
					chapterIndex = m;
					LogUtils.e("来自：+++++++++++++++++++++"+chapterIndex);
				}
			}
        }

		// Builds lectures and chapterStartIndexes together; each chapter's first lecture is added
		// once as a header slot and once in order, so every chapter needs at least one lecture.
		for (int m = 0; m < chapters.size(); m++) {
			tempIndex = tempIndex + chapters.get(m).lectures.size();
			chapterStartIndexes.add(m + 1 + tempIndex);
			lectures.add(chapters.get(m).lectures.get(0));
			lectures.addAll(chapters.get(m).lectures);
		}
	}

	@Override
	public void initView() {
		LogUtils.e("生命周期：onCreate");
		// Both popups share popupListener for their buttons.
		videoMenuPopup = new DownloadPopWindow(this, popupListener,"VideoPlay");// 下载弹窗
		titlePopup = new TitlePopup(this, popupListener);
		connErrorLayout = (RelativeLayout) findViewById(R.id.rl_conn_error);
		seekBar = (SeekBar) findViewById(R.id.sb); // 进度条
		surfaceView = (SurfaceView) findViewById(R.id.sv);// 视频播放容器
		controlBar = (LinearLayout) findViewById(R.id.controlbar);
		controlBarTop = (LinearLayout) this.findViewById(R.id.controlbar_top);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		titleView = (TextView) this.findViewById(R.id.tv_show_videotitle);
		playButton = (ImageView) this.findViewById(R.id.iv_play);
		fullscreenButton = (ImageView) this.findViewById(R.id.iv_fullscreen);
		currentTimeView = (TextView) this.findViewById(R.id.time_current);
		totalTimeView = (TextView) this.findViewById(R.id.time_total);
		videoLayout = (RelativeLayout) this.findViewById(R.id.rl_video_play);
		loadingLayout = (LinearLayout) this.findViewById(R.id.loding);
		gestureHintLayout = (RelativeLayout) findViewById(R.id.rl_show_gesture);

		// 底部导航栏
		footBackLayout = (RelativeLayout) findViewById(R.id.foot_back);
		footQuestionLayout = (RelativeLayout) findViewById(R.id.foot_question);
		footDownLayout = (RelativeLayout) findViewById(R.id.foot_down);
		footShareLayout = (RelativeLayout) findViewById(R.id.foot_share);
		footBaobanLayout = (RelativeLayout) findViewById(R.id.foot_baoban);
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		videoTab = (RelativeLayout) this.findViewById(R.id.rl_video);
		lectureTab = (RelativeLayout) this.findViewById(R.id.rl_lecture);
		videoTabText = (TextView) this.findViewById(R.id.tv_video);
		lectureTabText = (TextView) this.findViewById(R.id.tv_lecture);
		tabLine = (LinearLayout) this.findViewById(R.id.ll_line);
		screenWidth = NetworkUtils.getScreenWidth(this);
		tabLine = (LinearLayout) this.findViewById(R.id.ll_line);
		halfWidth = (int) (screenWidth / 2.0);
		LayoutParams linearParams = tabLine.getLayoutParams();
		linearParams.width = halfWidth;
		tabLine.setLayoutParams(linearParams);

		// 获得视频列表数据
		pageViews = new ArrayList<>();
		// Page 0 is the chapter list and page 1 the lecture handouts; the two tabs and
		// PageChangeListener switch between them.
		chapterFragment = new ChapterListFragment(this);
		lectureFragment = new LectureListFragment(this);
		pageViews.add(chapterFragment);
		pageViews.add(lectureFragment);
		pagerAdapter = new VideoPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		initGesture();// 手势控制声音播放进度
		initAnimations(); // 初始化动画
		// Registering this activity as the holder callback defers player creation to
		// surfaceCreated.
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置Surface不维护自己的缓冲区，而等待屏幕的渲染引擎将内容推送到界面
		surfaceHolder.addCallback(this);
	}

	/**
	 * Opening pauses playback, clears the previous question text and fills in the subject and
	 * video name; closing resumes playback. The subject text depends only on homeNavigation,
	 * except that the CHILD stage has its own second subject.
	 */
	public void toggleQuestionPopup() {// 点击问答
		if (titlePopup.isShowing()) {
			titlePopup.dismiss();
			try {
				if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
					mediaPlayer.start();
					playButton.setImageResource(R.drawable.player_pause);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		} else {
			try {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playButton.setImageResource(R.drawable.player_play);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			titlePopup.questionText.setText(null);
			String titleContent = "";
			if ("MIDDLE".equals(tabChoose)) {
				if ("1".equals(homeNavigation)) {
					titleContent = "综合素质";
				} else if ("2".equals(homeNavigation)) {
					titleContent = "教育教学知识与能力";
				}
			} else if ("PRIMARY".equals(tabChoose)) {
				if ("1".equals(homeNavigation)) {
					titleContent = "综合素质";
				} else if ("2".equals(homeNavigation)) {
					titleContent = "教育教学知识与能力";
				}
			} else if ("CHILD".equals(tabChoose)) {
				if ("1".equals(homeNavigation)) {
					titleContent = "综合素质";
				} else if ("2".equals(homeNavigation)) {
					titleContent = "保教知识与能力";
				}
			}

			titlePopup.courseText.setText(titleContent);
			titlePopup.videoNameText.setText(videoName);
			titlePopup.showAtLocation((View) findViewById(R.id.rl_videoplayall),
					Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Back closes, in this priority, the download popup, the question popup, then fullscreen by
	 * forcing portrait; only when none applies does the screen finish.
	 */
	@Override
	public void onBackPressed() {
		if (videoMenuPopup.isShowing()) {
			videoMenuPopup.dismiss();
		} else if (titlePopup.isShowing()) {
			titlePopup.dismiss();
		} else if (this.isFullscreen) {
			bottomLayout.setVisibility(View.VISIBLE);
			fullscreenButton.setImageResource(R.drawable.fullscreen_normal);
			this.isFullscreen = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			goBack();
			LogUtils.e("onBackPressed()方法！++++++++++++++++++++++++");
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap toggles the bars: hiding also cancels the pending auto-hide, and showing schedules
		// a new one.
		case R.id.sv:
			if (controlBar.getVisibility() == View.VISIBLE) {
				controlBar.setVisibility(View.GONE);
				controlBarTop.setVisibility(View.GONE);
				controlBar.startAnimation(slideOutBottom);
				controlBarTop.startAnimation(slideOutTop);

				if (hideTimer != null && hideTimerTask != null) {
					hideTimer.cancel();
					hideTimerTask.cancel();
					hideTimer = null;
					hideTimerTask = null;
				}
			} else {
				controlBar.setVisibility(View.VISIBLE);
				controlBarTop.setVisibility(View.VISIBLE);
				controlBar.startAnimation(slideInBottom);
				controlBarTop.startAnimation(slideInTop);
				scheduleHideControls();
			}
			break;
		case R.id.iv_play: // 播放按钮
			try {
				// Pausing stores the position in playPosition; an IllegalStateException from a
				// player in the wrong state is only printed.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playButton.setImageResource(R.drawable.player_play);
					playPosition = mediaPlayer.getCurrentPosition();
				} else {
					mediaPlayer.start();
					playButton.setImageResource(R.drawable.player_pause);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

			break;
		case R.id.iv_fullscreen: // 点击全屏按钮时
			// Only requests the orientation; onConfigurationChanged then updates isFullscreen, the
			// icon and the video size.
			if (isFullscreen) {
				bottomLayout.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				bottomLayout.setVisibility(View.GONE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			break;
		case R.id.rl_conn_error:
			playVideo(videoId);
			break;
		case R.id.rl_video:
			viewPager.setCurrentItem(0);
			pagerAdapter.notifyDataSetChanged();
			break;
		case R.id.rl_lecture:
			viewPager.setCurrentItem(1);
			lectureFragment.showLecture(lectureIndex);
			pagerAdapter.notifyDataSetChanged();
			break;
		case R.id.foot_back:
			goBack();// 返回事件
			break;
		case R.id.foot_baoban:
            if(!NetworkUtils.isNetworkAvailable(VideoPlayActivity.this)){
                ToastUtils.showToast(VideoPlayActivity.this, "世界上最遥远的距离就是没有网,检查设置!",Toast.LENGTH_SHORT);
                return;
            }
			// Topic id of the stage's topic page; an unknown stage keeps the MIDDLE value.
			int baoban = 12567;
			if ("MIDDLE".equals(tabChoose)) {
				baoban = 12567;
			} else if ("PRIMARY".equals(tabChoose)) {
				baoban = 10718;
			} else if ("CHILD".equals(tabChoose)) {
				baoban = 11043;
			}
			Intent intent = new Intent(VideoPlayActivity.this,NewsDetailActivity.class);
			intent.putExtra("topicId", baoban);
			startActivity(intent);
			break;
		case R.id.foot_question:
			if(!NetworkUtils.isNetworkAvailable(VideoPlayActivity.this)){
				ToastUtils.showToast(VideoPlayActivity.this, "世界上最遥远的距离就是没有网,检查设置!",Toast.LENGTH_SHORT);
				return;
			}
			// Logged-in users get the question flow after videoName is refreshed from the last
			// slot matching videoId; others are sent to login.
			if (PrefUtils.getBoolean(this, "is_login", false)) {
				for (int i = 0; i < lectures.size(); i++) {
					if (videoId.equals(lectures.get(i).videoId)) {
						videoName = lectures.get(i).lectureName;
					}
				}
				askQuestion();// 点击问答
			} else {
				ActivityNavigator.startActivity(this, LoginActivity.class);
			}
			break;
		case R.id.foot_down:
			if (PrefUtils.getBoolean(this, "is_login", false)) {
				toggleDownloadPopup();// 点击向下
			} else {
				ActivityNavigator.startActivity(this, LoginActivity.class);
			}
			break;
		case R.id.foot_share:
            if(!NetworkUtils.isNetworkAvailable(VideoPlayActivity.this)){
                ToastUtils.showToast(VideoPlayActivity.this, "世界上最遥远的距离就是没有网,检查设置!",Toast.LENGTH_SHORT);
                return;
            }
			try {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playButton.setImageResource(R.drawable.player_play);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			// The share title is the stage/subject name and the lecture name joined by a dash; an
			// unmatched part stays empty.
			String tabName="";
			if ("MIDDLE".equals(tabChoose)) {
				if (homeNavigation.equals("1")) {
					tabName="中学综合素质";
				} else if (homeNavigation.equals("2")) {
					tabName="中学教育教学知识与能力";
				}
			} else if ("PRIMARY".equals(tabChoose)) {
				if (homeNavigation.equals("1")) {
					tabName="小学综合素质";
				} else if (homeNavigation.equals("2")) {
					tabName="小学教育教学知识与能力";
				}
			} else if ("CHILD".equals(tabChoose)) {
				if (homeNavigation.equals("1")) {
					tabName="幼儿综合素质";
				} else if (homeNavigation.equals("2")) {
					tabName="保教知识与能力";
				}
			}
			String lectureName="";
			for (int i = 0; i < lectures.size(); i++) {
				if (videoId.equals(lectures.get(i).videoId)) {
					lectureName=lectures.get(i).lectureName;
				} 
			}
			
			ShareHelper.showShare(VideoPlayActivity.this, null, false, tabName+"-"+lectureName);
			break;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait drops the fullscreen flag and restores the 16:9 area; landscape sets the flag
		// and fills the whole screen.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			fullscreenButton.setImageResource(R.drawable.fullscreen_normal);
			this.isFullscreen = false;
			LayoutParams layoutParams = videoLayout.getLayoutParams();
			layoutParams.width = getScreenWidth();
			layoutParams.height = getScreenWidth() * 9 / 16;
			videoLayout.setLayoutParams(layoutParams);
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			fullscreenButton.setImageResource(R.drawable.narrow_normal);
			isFullscreen = true;
			LayoutParams layoutParams = videoLayout.getLayoutParams();
			layoutParams.width = getScreenWidth();
			layoutParams.height = getScreenHeight();
			videoLayout.setLayoutParams(layoutParams);
		}
	}

	@Override
	protected void onDestroy() {
		LogUtils.e("生命周期：onDestroy");
		// Playback is stopped and released before the stores are closed.
		stopPlayback();
		closeDatabases();
		ShareSDK.stopSDK(this);
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	/**
	 * The player on screen (null when none), for what the video module's broadcasts ask of it
	 * (consult, share).
	 */
	public static VideoPlayActivity getActivity() {
		return activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		gestureStarted = true;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the wake lock taken in onResume and detaches the download callback registered
		// there.
		wakeLock.release();
		this.downloadBinder.setCallback((DownloadCallback) null);
		try {
			if (mediaPlayer != null) {
				// The position is read before pausing so that saveLastVideoState and the next
				// onPrepared use it.
				playPosition = mediaPlayer.getCurrentPosition();
				LogUtils.e("生命周期：onPause:" + playPosition);
			}
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playButton.setImageResource(R.drawable.player_play);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		if (isLoggedIn) {
			saveLastVideoState();
		}
		MobclickAgent.onPageEnd("VideoPlayActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		markFirstStudy();
		LogUtils.e("生命周期视频播放：onPrepared" + playPosition);
		// Starts, then seeks to the saved position and zeroes it, so only the first prepare after
		// launch or a pause resumes mid-video and the next lecture starts at 0.
		player.start();
		recordStudy(lectureId);
		if (playPosition > 0) {
            player.seekTo(playPosition);
            playPosition = 0;
        }
		// A new progress thread is started on each prepare.
		playProgressThread = new PlayProgressThread(this);
		playProgressThread.start();
		seekBar.setSecondaryProgress(0);
		uiHandler.sendEmptyMessage(273);
		// Re-enables the play button disabled by playVideo, hides loading, shows the bars and
		// schedules their auto-hide.
		playButton.setClickable(true);
		playButton.setImageResource(R.drawable.player_pause);
		loadingLayout.setVisibility(View.GONE);
		if (controlBar.getVisibility() == View.GONE) {
			controlBar.setVisibility(View.VISIBLE);
			controlBarTop.setVisibility(View.VISIBLE);
			controlBar.startAnimation(slideInBottom);
			controlBarTop.startAnimation(slideInTop);
		}
		scheduleHideControls();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	protected void onResume() {
		// Acquires the wake lock and registers the download callback that onPause undoes; a player
		// still preparing may reject start, and that exception is dropped.
		this.wakeLock.acquire();
		registerDownloadCallback();
		chapterFragment.refresh();
		LogUtils.e("生命周期onResume：video_position" + playPosition);
		try {
			if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
				mediaPlayer.start();
				playButton.setImageResource(R.drawable.player_pause);
			}
		} catch (IllegalStateException e) {
		}
		MobclickAgent.onPageStart("VideoPlayActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		if (gestureStarted) {
			// Horizontal-dominant first moves choose seeking, but only while playing;
			// vertical-dominant ones choose volume.
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {
				try {
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						gestureVolumeLayout.setVisibility(View.INVISIBLE);
						gestureProgressLayout.setVisibility(View.VISIBLE);
						gestureMode = 1;
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}

			} else {
				gestureVolumeLayout.setVisibility(View.VISIBLE);
				gestureProgressLayout.setVisibility(View.INVISIBLE);
				gestureMode = 2;
			}
		}

		if (gestureMode == 1) {//左右滑动调节进度
			try {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					if (Math.abs(distanceX) > Math.abs(distanceY)) {
						// GestureDetector reports distance as previous minus current position, so
						// positive distanceX is a swipe left and steps back 3000 ms, while below
						// 3000 ms it seeks to 3000. A step needs a move of at least 2 dp in one
						// event.
						if (distanceX >= DensityUtil.dipToPx(this, 2.0F)) {
							gestureProgressIcon
									.setImageResource(R.drawable.souhu_player_backward);
							if (mediaPlayer.getCurrentPosition() > 3000) {
								int position = mediaPlayer.getCurrentPosition();
								mediaPlayer.seekTo(position - 3000);
								seekBar.setProgress(mediaPlayer
										.getCurrentPosition());
							} else {
								mediaPlayer.seekTo(3000);
							}
							// 向左滑动，视频播放快退
						} else if (distanceX <= -DensityUtil.dipToPx(this, 2.0F)) {
							gestureProgressIcon
									.setImageResource(R.drawable.souhu_player_forward);
							// Forward steps of 3000 ms stop 16 s before the end: in a 600,000 ms
							// video no step happens from 584,000 ms on.
							if (mediaPlayer.getCurrentPosition() < (mediaPlayer
									.getDuration() - 16000)) {
								int position = mediaPlayer.getCurrentPosition();
								mediaPlayer.seekTo(position + 3000);
								seekBar.setProgress(mediaPlayer
										.getCurrentPosition());
							}
							// 向右滑动，视频播放快进
						}
					}
					String currentTime = formatTime((long) mediaPlayer
							.getCurrentPosition());
					String duration = formatTime((long) mediaPlayer
							.getDuration());
					gestureTimeView.setText(currentTime + "/" + duration);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		} else if (gestureMode == 2) {//上下滑动调节音量
			currentVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Positive distanceY is an upward swipe, raising the music stream one step up to
			// maxVolume; a downward swipe lowers it to 0 and shows the mute icon there. With
			// maxVolume 15 and volume 7 the label reads 7*100/15 = 46%.
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				if (distanceY >= DensityUtil.dipToPx(this, 2.0F)) {
					if (currentVolume < maxVolume) {
						currentVolume += 1;
					}
					volumeIcon.setImageResource(R.drawable.souhu_player_volume);
					// 向上滑动，声音变大
				} else if (distanceY <= -DensityUtil.dipToPx(this, 2.0F)) {
					if (currentVolume > 0) {
						currentVolume -= 1;
						if (currentVolume == 0) {
							volumeIcon
									.setImageResource(R.drawable.souhu_player_silence);
						}
					}
					// 向下滑动，声音变小到0
				}
				int percentage = (currentVolume * 100) / maxVolume;
				volumePercentView.setText(percentage + "%");
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						currentVolume, 0);
			}
		}
		// Clearing the flag keeps the chosen mode for the rest of this touch.
		gestureStarted = false;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks only while playing, and never past 10,000 ms before the bar's maximum: with a
		// maximum of 600,000 and progress 595,000 it seeks to 590,000.
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				if (seekBar.getProgress() < (seekBar.getMax() - 10000)) {
					mediaPlayer.seekTo(seekBar.getProgress());
				} else {
					mediaPlayer.seekTo(seekBar.getMax() - 10000);
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Lifting the finger ends any gesture mode and hides both overlays.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			gestureMode = 0;
			gestureVolumeLayout.setVisibility(View.GONE);
			gestureProgressLayout.setVisibility(View.GONE);
		}
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void setContentLayout() {
		// Keeps the screen on, sets the layout, records the instance, creates the wake lock
		// acquired in onResume, and gets the download binder through the application context.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 设置窗口常亮
		setContentView(R.layout.activity_video_play);
		activity = this;
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = this.powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "My Lock");

		ShareSDK.initSDK(this);
		// 初始化下载业务
		appContext = getApplicationContext();
		downloadBinder = DownloadService.getDownloadBinder(appContext);
		// Login state is read only here, at creation.
		isLoggedIn = PrefUtils.getBoolean(this, "is_login", false);
		deviceType = NetworkUtils.getDeviceType();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtils.e("生命周期：surfaceCreated++++++++++video_position++++++++:" + playPosition);
		try {
			// A fresh player is built on every surface creation because surfaceDestroyed releases
			// the old one; playVideo then loads the current videoId.
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDisplay(holder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
			mediaPlayer.setOnCompletionListener(new CompletionListener(this));
			mediaPlayer.setOnErrorListener(new ErrorListener(this));
			playVideo(videoId);// 播放视频
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playButton.setImageResource(R.drawable.player_play);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		// Releasing here, after the pause, means a later surfaceCreated rebuilds the player and
		// onPrepared resumes from the position saved in onPause.
		releasePlayer();
		loadingLayout.setVisibility(View.VISIBLE);
		LogUtils.e("生命周期：surfaceDestroyed播放的位置++++++++++video_position++++++++:" + playPosition);
	}

}
