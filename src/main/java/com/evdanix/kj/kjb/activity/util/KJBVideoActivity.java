/*
 * Plays one video, whose path comes from the intent extra VideoPlayPath, on a SurfaceView. A new
 * MediaPlayer is built each time the surface is created and released each time it is destroyed.
 * onPrepared starts it, sizes the seek bar and resumes at the position saved in onPause. It then
 * starts a one-second play timer and a one-shot five-second controller timer. Taps on the surface
 * show or hide the top and bottom bars, and a lock button freezes those taps and the back key.
 * Horizontal or vertical drags on the surface seek or change the music-stream volume, and reaching
 * the end closes the screen.
 */
package com.evdanix.kj.kjb.activity.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.kjb.AnimIds;
import com.evdanix.kj.kjb.DrawableIds;
import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.utils.DensityUtil;
import duia.com.ssx.utils.ToastUtils;
import duia.com.ssx.utils.ToastUtils2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A single object serves as the player's prepared and completion listener, the surface callback,
 * and the gesture, touch, click and seek-bar listener, so all playback state lives in these shared
 * fields.
 */
public class KJBVideoActivity extends BaseActivity implements OnCompletionListener,OnPreparedListener,OnGestureListener,SurfaceHolder.Callback,OnClickListener,OnTouchListener,OnSeekBarChangeListener{
	// 进度调整
	private static final int GESTURE_MODIFY_PROGRESS = 1;
	// 音量调整
	private static final int GESTURE_MODIFY_VOLUME = 2;
	// 手势调整进度步长
	private static final float STEP_PROGRESS = 2f;
	// 手势调整音量步长
	private static final float STEP_VOLUME = 2f;
	/**
	 * Null before the surface exists and after cleanVideo; every use outside surfaceCreated and
	 * onPrepared checks it for null first.
	 */
	MediaPlayer mp;
	private SurfaceView sv;
	private int currentVolume;// 当前音量
	private int maxVolume; // 最大音量
	/**
	 * Set by the first scroll of a touch and cleared on ACTION_UP, so one drag never switches
	 * between seeking and volume.
	 */
	private int GESTURE_FLAG = 0;// 1,调节进度，2，调节音量
	private SurfaceHolder holder;
	// 手势控制音量的ImageView
	private ImageView gesture_iv_player_volume, gesture_iv_progress;
	// 手势调整进度的RelativeLayout
	private RelativeLayout gesture_progress_layout;
	// 手势调整音量的百分比
	private TextView geture_tv_volume_percentage,geture_tv_progress_time;
	// 手势调整音量的RelativeLayout
	private RelativeLayout gesture_volume_layout;
	// 手势管理器
	private GestureDetector gestureDetector;
	// 音频管理，获取当前手机的最大音量和当前音量
	private AudioManager audiomanager;
	private String path;
	TimerTask task_controller;
	Timer timer_controller;
	Animation animation_out_bottom,animation_in_bottom,animation_in_top,animation_out_top,animation_left_in,animation_left_out;
	LinearLayout   controlbar;
	RelativeLayout controlbar_top;
	private Timer timer_playtime;
	private TimerTask task_playtime;
	SeekBar sb;
	/**
	 * Duration in milliseconds, also used as the seek bar's max, so bar progress is in
	 * milliseconds too.
	 */
	int  totalLength;
	TextView time_current,time_total;
	private ImageView iv_lock;//锁屏
	private boolean isLockScreen=false;//是否锁屏
	private ImageView iv_play;
	private ImageView iv_video_back;
	private TextView tv_show_videotitle;
	private String mVideoName;//播放的视频名
	private String mVideoPlayPath;//播放的视频地址
	/**
	 * Written in onPause; when the player is rebuilt with a new surface, onPrepared seeks here,
	 * and 0 means start from the beginning.
	 */
	private int video_position;//播放位置
	Handler serverHandler=new ServerHandler2(this);

	@Override
	protected void onPause() {
		// The position is read before pausing so a player rebuilt after the surface goes away can
		// resume at the same point; an IllegalStateException from the player is logged and
		// ignored.
		try {
			if(mp!=null){
			video_position=mp.getCurrentPosition();
			LogUtils.e("生命周期：onPause:"+video_position);
			}
			if(mp!=null && mp.isPlaying()){
			mp.pause();
		    iv_play.setImageResource(DrawableIds.player_play);
			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} 
		MobclickAgent.onPageEnd("KJBVideoActivity");
		MobclickAgent.onPause(this);  
		super.onPause();

	};
	@Override
	protected void onResume() {
		LogUtils.e("生命周期onResume：video_position:"+video_position);
		try {
			// mp can be null here if the surface was destroyed and not yet recreated, and then
			// playback restarts from onPrepared instead.
			if(mp!=null && !mp.isPlaying()){
				mp.start();
				iv_play.setImageResource(DrawableIds.player_pause);
			}
		} catch (IllegalStateException e) {
		}
		MobclickAgent.onPageStart("KJBVideoActivity");
		MobclickAgent.onResume(this);  
		
		super.onResume();
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(LayoutIds.activity_kjbvideo);
		// Order matters: initResources reads the path, initView binds the views later steps use,
		// initOpration registers the surface callback that reads path, and initListener attaches
		// listeners to the bound views.
		initResources();  
		initView();  
		initOpration();  
		initListener(); 
	}
	
	public void initResources() {
		mVideoPlayPath=getIntent().getStringExtra("VideoPlayPath");
	}
	public void initView() {
		sb=(SeekBar) findViewById(ResId.sb);
		sv=(SurfaceView) findViewById(ResId.sv);
		controlbar=(LinearLayout) findViewById(ResId.controlbar);
		controlbar_top=(RelativeLayout) findViewById(ResId.controlbar_top);
		iv_lock=(ImageView) findViewById(ResId.iv_lock);
		tv_show_videotitle=(TextView) findViewById(ResId.tv_show_videotitle);
		iv_play=(ImageView) findViewById(ResId.iv_play);
		time_current=(TextView) findViewById(ResId.time_current);
		time_total=(TextView) findViewById(ResId.time_total);
		iv_video_back=(ImageView) findViewById(ResId.iv_video_back);
		// The dialog stays up until onPrepared dismisses it.
		showProgressDialog();
		initVolume();
		//初始化动画
		initAnimation();
	}
	public void initOpration() {
		path=mVideoPlayPath;
		playVideo();
	}
	public void initListener() {
		iv_play.setOnClickListener(this);
		sv.setOnClickListener(this);
		iv_video_back.setOnClickListener(this);
		iv_lock.setOnClickListener(this);
		sb.setOnSeekBarChangeListener(this);
	}
	
	//初始化动画
	 private void initAnimation() {
			animation_out_bottom= AnimationUtils.loadAnimation(this, AnimIds.slide_bttom_out);//隐藏
			animation_in_bottom= AnimationUtils.loadAnimation(this, AnimIds.slide_bottom_in);//显示 
			
			animation_in_top=AnimationUtils.loadAnimation(this, AnimIds.slide_top_in);
			animation_out_top=AnimationUtils.loadAnimation(this, AnimIds.slide_top_out);
			
			animation_left_in=AnimationUtils.loadAnimation(this, AnimIds.push_right_in);
			animation_left_out=AnimationUtils.loadAnimation(this, AnimIds.push_left_out);
		}
	 //开启控制栏计时器，5000毫秒后执行
     private void initControllerTask() {
		   // Runs the task once, 5000 ms later; callers that hide the bars cancel both objects and
		   // null them so it never fires.
		   timer_controller =new Timer();
		   task_controller=new ControllerTask(this); 
		   timer_controller.schedule(task_controller,5000);
		}
     // 开启每秒执行一次的播放计时器
     private void initTimer() {
		// Any earlier timer is cancelled first, so a second onPrepared after the surface is
		// recreated does not leave two play timers running.
		if(timer_playtime!=null&&task_playtime!=null){
			  timer_playtime.cancel();
			  task_playtime.cancel();
			  timer_playtime=null;
			  task_playtime=null;
		  }
		  timer_playtime=new Timer();
		  task_playtime=new PlayTimeTask(this);
		  // First run at once, then every 1000 ms.
		  timer_playtime.schedule(task_playtime, 0, 1000);
		}
     // 初始化声音控制
     private void initVolume() {
 		gesture_volume_layout = (RelativeLayout) findViewById(ResId.gesture_volume_layout);
 		geture_tv_volume_percentage = (TextView) findViewById(ResId.geture_tv_volume_percentage);
 		gesture_iv_player_volume = (ImageView) findViewById(ResId.gesture_iv_player_volume);
 		gesture_progress_layout = (RelativeLayout) findViewById(ResId.gesture_progress_layout);
 		geture_tv_progress_time = (TextView) findViewById(ResId.geture_tv_progress_time);
 		gesture_iv_progress = (ImageView) findViewById(ResId.gesture_iv_progress);
 		
 		// 手势
 		gestureDetector = new GestureDetector(this, this);
 		// Every touch on the surface goes through onTouch into the gesture detector, alongside the
 		// click listener added in initListener.
 		sv.setLongClickable(true);
 		gestureDetector.setIsLongpressEnabled(true);
 		sv.setOnTouchListener(this);
 		// 音频管理
 		audiomanager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
 		// 最大音量
 		maxVolume = audiomanager
 				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
 		// 当前的音量
 		currentVolume = audiomanager
 				.getStreamVolume(AudioManager.STREAM_MUSIC);

 	}
    
	public void playVideo() {
		holder = sv.getHolder();
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		//设置屏幕保持常亮
		holder.setKeepScreenOn(true);
		//表示监听surfaceView的生命周期
		holder.addCallback(this);
	}
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		LogUtils.e("SurfaceView的holder被创建了******************************");
		try {
			// A fresh player for each surface; prepareAsync returns at once, and starting playback
			// is left to onPrepared.
			mp = new MediaPlayer();
			mp.setOnCompletionListener(this);//播放完毕后的提示
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置播放类型，音乐等对象
			mp.setDataSource(path);
			mp.setDisplay(arg0);
			mp.prepareAsync();//后台线程准备
			mp.setOnPreparedListener(this);
		} catch (Exception e) {
			ToastUtils2.showToast(this, "播放失败");
			controlbar.setVisibility(View.GONE);
			controlbar_top.setVisibility(View.GONE);
			controlbar_top.startAnimation(animation_out_top);
			controlbar.startAnimation(animation_out_bottom);
			initLock(false);
			e.printStackTrace();
		}
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		LogUtils.e("SurfaceView的holder被销毁了******************************");
		try {
			// Pauses first so the play icon shows the paused state; cleanVideo then stops the
			// timers and frees the player, leaving mp null until the next surfaceCreated.
			if(mp!=null&&mp.isPlaying()){
				mp.pause();
				iv_play.setImageResource(DrawableIds.player_play);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		cleanVideo();
	}
	public void cleanVideo() {
		// Each timer and task is nulled after it is cancelled, so a second call from onDestroy
		// after surfaceDestroyed finds nothing left to stop.
		if(timer_playtime!=null&&task_playtime!=null){
			  timer_playtime.cancel();
			  task_playtime.cancel();
			  timer_playtime=null;
			  task_playtime=null;
		  }
		if(timer_controller!=null&&task_controller!=null){
			timer_controller.cancel();
			task_controller.cancel();
			timer_controller=null;
			task_controller=null;
		}
			try {
				// Errors from stop or release are swallowed; mp is only nulled if release returns
				// normally.
				if (mp != null) {
					if (mp.isPlaying()) {
						mp.stop();
					}
					mp.release();
					mp = null;
				}
			} catch (Exception e) {
			
			}
		}
	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		//准备完毕
		mediaplayer.start();
		// The icon shows pause because playback is now running.
		iv_play.setImageResource(DrawableIds.player_pause);
		//视频总时长
		totalLength=mediaplayer.getDuration();
		//进度条总进度
		sb.setMax(totalLength);
		// video_position is 0 on a first launch, so only a player rebuilt after onPause seeks.
		if(video_position>0){
			//设置视频播放重新开启的位置
			mediaplayer.seekTo(video_position);
		}
		dismissProgressDialog();
		// Both timers start only once playback has begun.
		initTimer();
		initControllerTask();
	}
	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		// Reaching the end shows a toast and closes the activity.
		ToastUtils.showToast(this, "播放完毕!",Toast.LENGTH_SHORT);
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanVideo();
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// While locked, taps on the surface do nothing; otherwise they hide visible bars and
		// cancel the hide timer, or show hidden bars and start a new five-second hide timer.
		if(id==ResId.sv){
			if(!isLockScreen){
				if(controlbar.getVisibility()==View.VISIBLE){
					controlbar.setVisibility(View.GONE);
					controlbar_top.setVisibility(View.GONE);
					controlbar.startAnimation(animation_out_bottom);
					controlbar_top.startAnimation(animation_out_top);
					initLock(false);
					if(timer_controller!=null&&task_controller!=null){
						timer_controller.cancel();
						task_controller.cancel();
						timer_controller=null;
						task_controller=null;
					}
				}else{
					controlbar.setVisibility(View.VISIBLE);
					controlbar_top.setVisibility(View.VISIBLE);
					controlbar.startAnimation(animation_in_bottom);
					controlbar_top.startAnimation(animation_in_top);
					initLock(true);
					initControllerTask();
				}
			}
		}else if(id==ResId.iv_play){
			// Toggles between pause and play and swaps the icon to match.
			if(mp!=null){
				if(mp.isPlaying()){
					mp.pause();
					iv_play.setImageResource(DrawableIds.player_play);
				}else{
					mp.start();
					iv_play.setImageResource(DrawableIds.player_pause);
				}
			}
		}else if(id==ResId.iv_video_back){
			finish();
		}else if(id==ResId.iv_lock){
			// Unlocking shows the bars again if they were hidden; locking keeps the lock icon
			// visible, hides the bars and cancels the hide timer.
			if(isLockScreen){
				isLockScreen=false;
				iv_lock.setImageResource(DrawableIds.player_landscape_screen_on_noraml);
				if(controlbar.getVisibility()==View.GONE){
					controlbar.setVisibility(View.VISIBLE);
					controlbar_top.setVisibility(View.VISIBLE);
					controlbar.startAnimation(animation_in_bottom);
					controlbar_top.startAnimation(animation_in_top);
					initControllerTask();
				}
			}else{
				isLockScreen=true;
				iv_lock.setVisibility(View.VISIBLE);
				iv_lock.setImageResource(DrawableIds.player_landscape_screen_off_normal);
				if(controlbar.getVisibility()==View.VISIBLE){
					controlbar.setVisibility(View.GONE);
					controlbar_top.setVisibility(View.GONE);
					controlbar.startAnimation(animation_out_bottom);
					controlbar_top.startAnimation(animation_out_top);
					if(timer_controller!=null&&task_controller!=null){
						timer_controller.cancel();
						task_controller.cancel();
						timer_controller=null;
						task_controller=null;
					}
				}
			}
		}
	}
	@Override
	public boolean onDown(MotionEvent event) {
		// Marks the start of a new touch so the next onScroll chooses the gesture mode.
		firstScroll = true;
		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 手势里除了singleTapUp，没有其他检测up的方法
			GESTURE_FLAG = 0;
			// 隐藏
			gesture_volume_layout.setVisibility(View.GONE);
			gesture_progress_layout.setVisibility(View.GONE);
		}
		// The touch is consumed only when the detector reports it handled.
		return gestureDetector.onTouchEvent(event);
	}
	private boolean firstScroll = false;// 每次触摸屏幕后，第一次scroll的标志
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// 如果每次触摸屏幕后第一次scroll是调节进度，那之后的scroll事件都处理进度调节，直到离开屏幕执行下一次操作
		// 如果每次触摸屏幕后第一次scroll是调节音量，那之后的scroll事件都处理音量调节，直到离开屏幕执行下一次操作
		if (firstScroll) {// 以触摸屏幕后第一次滑动为标准，避免在屏幕上操作切换混乱
			// 横向的距离变化大则调整进度，纵向的变化大则调整音量
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {
				// A horizontal first scroll enters seek mode only while playing; otherwise the
				// flag stays 0 from the last ACTION_UP and this drag changes nothing.
				if(mp!=null&&mp.isPlaying()){
				gesture_volume_layout.setVisibility(View.INVISIBLE);
				gesture_progress_layout.setVisibility(View.VISIBLE);
				GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
				}
			} else {
				gesture_volume_layout.setVisibility(View.VISIBLE);
				gesture_progress_layout.setVisibility(View.INVISIBLE);
				GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
			}
		}
		if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {
			if(mp!=null&&mp.isPlaying()){
			if(Math.abs(distanceX)>Math.abs(distanceY)){
				// GestureDetector gives distance as previous minus current position, so a positive
				// distanceX is a leftward drag (rewind) and a negative one a rightward drag
				// (forward); each event moving at least 2 dp steps 3000 ms.
				if (distanceX >= DensityUtil.dipToPx(this, STEP_VOLUME)) {// 后退
					gesture_iv_progress.setImageResource(DrawableIds.souhu_player_backward);
					// Above 3 s it goes back 3000 ms, for example 45000 to 42000; at or below 3 s
					// it jumps to 3000.
					if(mp.getCurrentPosition()>3000)
					{
						int pos=mp.getCurrentPosition();
						mp.seekTo(pos-3000);
					sb.setProgress(mp.getCurrentPosition());
					
					}else{
						mp.seekTo(3000);
					}
				} else if (distanceX <= -DensityUtil.dipToPx(this, STEP_VOLUME)) {// 快进
					gesture_iv_progress.setImageResource(DrawableIds.souhu_player_forward);
					// Forward stops 16 s before the end: with a 600000 ms video, positions of
					// 584000 or more no longer advance.
					if(mp.getCurrentPosition()<mp.getDuration()-16000)
					{
						int pos=mp.getCurrentPosition();
						mp.seekTo(pos+3000);
					sb.setProgress(mp.getCurrentPosition());
					}
				}
			}
			geture_tv_progress_time.setText(converLongTimeToStr(mp.getCurrentPosition()) + "/"
					+ converLongTimeToStr(mp.getDuration()));
			}
		} else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
			// Re-read on each event so changes made with the hardware keys are picked up.
			currentVolume = audiomanager
					.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
			if (Math.abs(distanceY) > Math.abs(distanceX)) {// 纵向移动大于横向移动
				// A positive distanceY is an upward drag, which raises the volume one step, capped
				// at maxVolume.
				if (distanceY >= DensityUtil.dipToPx(this, STEP_VOLUME)) {// 音量调大
					if (currentVolume < maxVolume) {
						currentVolume++;
					}
					gesture_iv_player_volume.setImageResource(DrawableIds.souhu_player_volume);
					
				} else if (distanceY <= -DensityUtil.dipToPx(this, STEP_VOLUME)) {// 音量调小
					if (currentVolume > 0) {
						currentVolume--;
						if (currentVolume == 0) {// 静音，设定静音独有的图片
							gesture_iv_player_volume.setImageResource(DrawableIds.souhu_player_silence);
						}
					}
				}
				// Integer percent: volume 7 of a maximum of 15 gives 700 / 15 = 46%.
				int percentage = (currentVolume * 100) / maxVolume;
				geture_tv_volume_percentage.setText(percentage + "%");
				// Flags 0 applies the new level without the system volume panel.
				audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,
						currentVolume, 0);

			}

		}
		firstScroll = false;// 第一次scroll执行完成，修改标志
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent event) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
	@Override
	public void onBackPressed() {
		// While locked, the back key is ignored.
		if(!isLockScreen){
		super.onBackPressed();
		}
	}
	/**
	 * Splits milliseconds into two-digit fields and drops the hour when it is zero: 3725000 gives
	 * 01:02:05, and 65000 gives 01:05.
	 */
	final String converLongTimeToStr(long time) {
		long hour = time / 3600000;
		long minute = (time - (hour * 3600000))/ 60000;
		long second = (time - (hour * 3600000) - (minute * 60000))/ 1000;

		String sh;
		String sm;
		String ss;

		if (hour < 10) {
			sh = "0" + hour;
		} else {
			sh = "" + hour;
		}

		if (minute < 10) {
			sm = "0" + minute;
		} else {
			sm = "" + minute;
		}

		if (second < 10) {
			ss = "0" + second;
		} else {
			ss = "" + second;
		}

		String strtime=null;

		if (hour > 0) {
			strtime = sh + ":" + sm + ":" + ss;
		} else {
			strtime = sm + ":" + ss;
		}

		return strtime;

   }
	@Override
	public void onProgressChanged(SeekBar seekbar, int progress,boolean fromuser) {
		
		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
		
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		// Seeks only while playing, and never closer than 10000 ms to the end: with max 600000, a
		// drop at 595000 seeks to 590000.
		try {
			if(mp!=null&&mp.isPlaying()){
				if(seekbar.getProgress()<seekbar.getMax()-10000)
					mp.seekTo(seekbar.getProgress());
				else{
					mp.seekTo(seekbar.getMax()-10000);
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Slides the lock icon in or out only while unlocked; when locked, the icon stays visible to
	 * take the unlock tap.
	 */
	public void initLock(boolean isVisible) {
		if(!isLockScreen){
			if(!isVisible){
				iv_lock.setVisibility(View.GONE);
				iv_lock.startAnimation(animation_left_out);
			}else{
				iv_lock.setVisibility(View.VISIBLE);
				iv_lock.startAnimation(animation_left_in);
			}
		}
		
	}

}
