/*
 * Plays one cached video from external storage in a SurfaceView, with controls shown and hidden by
 * tapping, a play/pause button, a seek bar, and swipe gestures for seeking and volume.
 * initResources reads the relative path, title and source label from the intent. initOpration
 * prepends external storage to the path and registers a SurfaceCallback that carries it. Touches
 * on the surface go through onTouch to a GestureDetector whose callbacks are this activity: onDown
 * arms a gesture, the first onScroll picks seek or volume mode, and ACTION_UP resets it. onDestroy
 * calls releasePlayer, which cancels the timers and releases the player.
 */
package duia.com.ssx.activity.cache;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.DensityUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放离线缓存下来的视频 继承OnGestureListener,OnTouchListener手势调节
 * */
public class PlayCacheVideoActivity extends  BaseActivity
		implements OnGestureListener,OnTouchListener,OnSeekBarChangeListener {
	Handler handler = new PlayerHandler(this);
	/*视频的播放*/
	MediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;
	ImageView playButton;
	/* 视频播放的一些控制Layout */
	LinearLayout controlBar;
	/*标题Layout*/
	RelativeLayout controlBarTop;
	/* 视频播放进度条 */
	SeekBar progressBar; 
	TextView currentTimeText;
	TextView totalTimeText;
	private TextView titleText;
	/* 视频播放结束和刚开始播放时的动画 */
	LinearLayout loadingLayout;
	/* 返回 */
	private RelativeLayout  backLayout;
	private RelativeLayout videoLayout;
	/*控制bar隐藏时间*/
	Timer hideTimer;
	TimerTask hideTask;
	/*定时更新进度条*/
	Timer progressTimer;
	TimerTask progressTask;
	/*视频播放地址*/
	private String videoPath;
	private String videoName;
	private String sourceType;
	/** Holds the seek position */
	int seekPosition;
	int cacheState;
	
	/*手势*/
	private GestureDetector gestureDetector;
	private RelativeLayout volumeLayout;
	private TextView volumePercentText;
	private ImageView volumeIcon;
	private RelativeLayout volumeProgressLayout;
	private TextView gestureTimeText;
	private ImageView gestureProgressIcon;

	/** 音频管理 */
	private AudioManager audioManager;
	/** 最大声音 */
	private int maxVolume;
	/** 当前声音 */
	private int currentVolume;
	/**
	 * Set by onDown and cleared at the end of every onScroll, so only the first scroll event of a
	 * touch chooses gestureMode.
	 */
	private boolean gestureStarted = false;
	private int gestureMode = 0;// 当前模式 0:空闲模式 1:进度调节模式 2:音量调节模式
	 /**格式化时间*/
	private String  formatTime(long millisecond){
		long hour=millisecond/3600000;
		long min=(millisecond-hour*3600*1000)/60000;
		long second=(millisecond-hour*3600*1000-min*60000)/1000;
		String hourStr=hour<10?("0"+hour):(""+hour);
		String minStr=min<10?("0"+min):(""+min);
		String secondStr=second<10?("0"+second):(""+second);
		return hour>0?(hourStr+":"+minStr+":"+secondStr):(minStr+":"+secondStr);
	}
	 /*绑定手势控制控件*/
	private void bindGestureViews() {
		volumeLayout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
		volumePercentText = (TextView) findViewById(R.id.geture_tv_volume_percentage);
		volumeIcon = (ImageView) findViewById(R.id.gesture_iv_player_volume);
		volumeProgressLayout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
		gestureTimeText = (TextView) findViewById(R.id.geture_tv_progress_time);
		gestureProgressIcon = (ImageView) findViewById(R.id.gesture_iv_progress);
		// 手势监听由当前Activity实现
		gestureDetector = new GestureDetector(this, this);
		// Being long-clickable lets the surface's own touch handling claim the press even though
		// onTouch returns false on ACTION_DOWN. As a result, the move and up events keep reaching
		// onTouch, and taps still reach onClick.
		surfaceView.setLongClickable(true);
		gestureDetector.setIsLongpressEnabled(true);
		surfaceView.setOnTouchListener(this);
		audioManager = (AudioManager) this.getSystemService(Service.AUDIO_SERVICE);
		// Read once here; used as the ceiling and as the divisor for the percentage in onScroll.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	@Override
	public void setContentLayout() {
		// 屏幕长亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_play_cache_video);
	}
	/**
	 * 释放定时器和播放器
	 */
	public void releasePlayer() {
		// 取消定时任务
		if (hideTimer != null && hideTask != null) {
			hideTimer.cancel();
			hideTask.cancel();
			hideTimer = null;
			hideTask = null;
		}
		if (progressTimer != null && progressTask != null) {
			progressTimer.cancel();
			progressTask.cancel();
			progressTimer = null;
			progressTask = null;
		}
		// Any exception from stop or release is swallowed, so onDestroy still reaches
		// super.onDestroy.
		try {
			if (null != mediaPlayer) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {

		}
	}
	/**
	 * initSurface use for SurfaceHolder to initial MediaPlayer.
	 */
	public void initSurface(final String path) {
		surfaceHolder = surfaceView.getHolder(); 
		// SURFACE_TYPE_PUSH_BUFFERS is the type older platform versions need for video output. The
		// path travels with the SurfaceCallback together with this activity.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(new SurfaceCallback(this, path));
	}
	@Override
	public void initListener() {
		playButton.setOnClickListener(this);
		surfaceView.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		progressBar.setOnSeekBarChangeListener(this);
	}
	@Override
	public void initOpration() {
		// Shows the source label and the video name, for example "myCache：lesson" when opened from
		// the cache list.
		titleText.setText(sourceType+"："+videoName);
		// videoPath is stored relative to external storage, so the storage root is prepended here.
		initSurface(Environment.getExternalStorageDirectory() +videoPath);
	}
	@Override
	public void initResources() {
		Intent intent=getIntent();
		videoPath=intent.getStringExtra("cacheVideoPlayPath");
		videoName = intent.getStringExtra("cacheVideoName");
		sourceType=intent.getStringExtra("where_cache");
	}
	@Override
	public void initView() {
		progressBar = (SeekBar) findViewById(R.id.sb);
		surfaceView = (SurfaceView) findViewById(R.id.sv);
		controlBar = (LinearLayout) findViewById(R.id.controlbar);
		controlBarTop = (RelativeLayout) findViewById(R.id.controlbar_top);
		titleText=(TextView)findViewById(R.id.tv_show_videotitle);
		playButton = (ImageView) findViewById(R.id.iv_play);
		currentTimeText = (TextView) findViewById(R.id.time_current);
		totalTimeText = (TextView) findViewById(R.id.time_total);
		videoLayout=(RelativeLayout)findViewById(R.id.rl_video_play);
		backLayout=(RelativeLayout)findViewById(R.id.rl_back);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		loadingLayout.setVisibility(View.VISIBLE);
		bindGestureViews();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.sv:
			// Tapping the video toggles both bars together. Each time they are shown, a new
			// ControlHideTimer is started.
			if(controlBar.getVisibility()==View.VISIBLE){
				controlBar.setVisibility(View.GONE);
				controlBarTop.setVisibility(View.GONE);
			}else{
				controlBar.setVisibility(View.VISIBLE);
				controlBarTop.setVisibility(View.VISIBLE);
				ControlHideTimer controlHideTimer=new ControlHideTimer(this, 5000, 1000);
				controlHideTimer.start();
			}
			break;
		case R.id.iv_play:
			// Does nothing until the player exists. The icon shows the action the next tap will
			// take.
			if (null != mediaPlayer) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playButton.setImageResource(R.drawable.player_play);
				} else {
					mediaPlayer.start();
					playButton.setImageResource(R.drawable.player_pause);
				}
			}
			break;
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		releasePlayer();
		super.onDestroy();
	}
	@Override
	public boolean onDown(MotionEvent e) {
		gestureStarted = true;
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PlayCacheVideoActivity"); 
	    MobclickAgent.onPause(this);
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PlayCacheVideoActivity"); 
	    MobclickAgent.onResume(this);
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		// On the first scroll after onDown, a mostly horizontal move picks seek mode (only while
		// playing) and a mostly vertical move picks volume mode. The mode then holds until
		// ACTION_UP in onTouch.
		if (gestureStarted) {
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {
				if (null != mediaPlayer && mediaPlayer.isPlaying()) {
					gestureMode = 1;// 进度
					volumeLayout.setVisibility(View.INVISIBLE);
					volumeProgressLayout.setVisibility(View.VISIBLE);			
				}
			} else {
				volumeLayout.setVisibility(View.VISIBLE);
				volumeProgressLayout.setVisibility(View.INVISIBLE);
				gestureMode = 2;// 声音
			}
		}
		if (gestureMode == 1) {
			if(null!=mediaPlayer&&mediaPlayer.isPlaying()){
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					// 左滑为快退
					if (distanceX >= DensityUtil.dipToPx(this, 2)) {
						gestureProgressIcon.setImageResource(R.drawable.souhu_player_backward);
						int current=mediaPlayer.getCurrentPosition();
						// Each qualifying event steps back 3000 ms, for example from 10,000 ms to
						// 7,000 ms, and the seek bar follows.
						if(current>3000){
							mediaPlayer.seekTo(current-3000);
							progressBar.setProgress(mediaPlayer.getCurrentPosition());
						}else{
							mediaPlayer.seekTo(3000);
						}
					} else if (distanceX <= -DensityUtil.dipToPx(this, 2)) {// 右滑为快进
						gestureProgressIcon.setImageResource(R.drawable.souhu_player_forward);
						int current=mediaPlayer.getCurrentPosition();
						// Steps forward only while more than 16,000 ms remain. In a 60,000 ms
						// video, 43,000 ms moves to 46,000 ms, but 44,000 ms stays where it is.
						if(current<mediaPlayer.getDuration()-16000){
							mediaPlayer.seekTo(current+3000);
							progressBar.setProgress(mediaPlayer.getCurrentPosition());
						}
					}
				}
				gestureTimeText.setText(formatTime(mediaPlayer.getCurrentPosition())+"/"+formatTime(mediaPlayer.getDuration()));
			}
		} else if (gestureMode == 2) {
			// Re-read on each event so that volume changes made elsewhere, such as with the volume
			// keys, are included.
			currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				// 上滑为音量加大
				if (distanceY >= DensityUtil.dipToPx(this, 2)) {
					if (currentVolume < maxVolume) {
						currentVolume++;
					}				
					volumeIcon.setImageResource(R.drawable.souhu_player_volume);
				} else if (distanceY <= -DensityUtil.dipToPx(this, 2)&& currentVolume > 0) {// 下滑为音量减小
					currentVolume--;				
					if(currentVolume==0){
						volumeIcon.setImageResource(R.drawable.souhu_player_silence);
					}
				}
			   // Integer division, so volume 7 of a maximum of 15 shows "46%".
			   int percentage = (currentVolume * 100) / maxVolume;
			   volumePercentText.setText(percentage+"%");
			   // Flag 0 applies the level without the system volume panel, so the percentage text
			   // is the only feedback.
			   audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
			}
         }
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
		// The seek is applied only while playing; when paused, dragging moves the bar but not the
		// player.
		seekPosition=seekBar.getProgress();
		try {
			if(null!=mediaPlayer&&mediaPlayer.isPlaying()){
				mediaPlayer.seekTo(seekPosition);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_UP ends any gesture: the mode returns to idle and both overlays hide before the
		// detector sees the event.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			gestureMode = 0;
			volumeLayout.setVisibility(View.GONE);
			volumeProgressLayout.setVisibility(View.GONE);	
		} 
		// Returns the detector's result, so the event counts as consumed only when one of the
		// callbacks reports handling it.
		return gestureDetector.onTouchEvent(event);
	}
}
