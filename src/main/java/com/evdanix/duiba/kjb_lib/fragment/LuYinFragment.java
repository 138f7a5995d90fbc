/*
 * Records a voice clip from the record button and plays it back. Starting a recording creates a
 * LuYin with a new .aac path in the voice directory and starts a VoiceRecorder, a level dialog and
 * a thread running VoiceLevelRunnable. Stopping keeps clips of at least MIX_TIME seconds, switches
 * to the playback layout and reports the clip to LuYinListener. RECODE_STATE is shared by the
 * start, stop, restore and destroy paths. A MediaPlayer, toggled by the play button, plays the
 * saved file and is stopped on pause, on hide and on destroy.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.R.DrawableIds;
import com.evdanix.duiba.kjb_lib.R.LayoutIds;
import com.evdanix.duiba.kjb_lib.R.StringIds;
import com.evdanix.duiba.kjb_lib.R.StyleIds;
import com.evdanix.duiba.kjb_lib.R.ViewIds;
import com.evdanix.duiba.kjb_lib.entity.LuYin;
import com.evdanix.duiba.kjb_lib.util.VoiceRecorder;
import com.evdanix.duiba.kjb_lib.util.VoiceStorageDirs;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

/**
 * 语音录制fragment
 */
public class LuYinFragment extends BaseFragmentObject implements View.OnClickListener {
	private View view;
	
	private LinearLayout voiceLl;
	private Button recordBt;
	private LinearLayout voicePlayLl;
	TextView playBt;
	TextView voiceTimeTx;
	private LinearLayout btRepeat;//重录
	
	private LuYinListener luYinListener;
	private LuYin luYin;
	
	/**
 	 * 最长录音时间--单位秒
 	 */
	int MAX_TIME = 120;
	/**
 	 * 最短录音时间--单位秒
 	 */
	private int MIX_TIME = 1;
	/**
 	 * 未录制--状态
 	 */
	private int RECORD_NO = 0;
	/**
	 * 录制中 状态
	 */
	int RECORD_ING = 1;
	/**
	 * 已经录制完成状态
	 */
	private int RECODE_ED = 2;
	/**
	 * 录音状态
	 */
	int RECODE_STATE = RECORD_NO;
	
	/**
	 * Length of the current recording in seconds, read by VoiceStop.
	 */
	float recodeTime = 0.0f; 
	/**
	 * Level value that setDialogImage maps to a picture; VoiceStop resets it to 0.
	 */
	double voiceValue = 0.0;
	
	VoiceRecorder recorder;
	private Dialog dialog;
	private Thread timeThread;
	
	/**
	 * Whole seconds shown in voiceTimeTx with a ″ suffix.
	 */
	int voiceTime;
	
	/* 播放相关 */
	MediaPlayer media;
	/**
	 * playVedio reads this to choose between starting and stopping; its stop branch clears it.
	 */
	boolean playState = false;
	Timer playVoiceTimer;
	int timerVoiceTime;
	
 	/**
 	 * 录音振幅执行线程
 	 */
	private Runnable ImageThread = new VoiceLevelRunnable(this);
	Handler recordingHandler = new RecordingHandler(this);
	Handler serverHandler = new ServerHandler(this);
	
	public LuYinFragment() {
	}
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(LayoutIds.kjb_lib_fragment_luyin, container, false);
		initView();
		initOpration();
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Only an active playback is stopped. The play icon, the duration label and the timer are
		// reset along with it.
		if (media != null && media.isPlaying()) {
			media.stop();
			playBt.setBackgroundResource(DrawableIds.kjb_lib_speek_play);
			voiceTimeTx.setText(voiceTime+"″");
			cancelPlayVoiceTimer();
			playState = false;
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Applies the same reset as onPause when the fragment becomes hidden.
		if (hidden) {
			if (media !=null && media.isPlaying()) {
				media.stop();
				playBt.setBackgroundResource(DrawableIds.kjb_lib_speek_play);
				voiceTimeTx.setText(voiceTime+"″");
				cancelPlayVoiceTimer();
				playState = false;
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		releseMedia();
		cancelPlayVoiceTimer();
		// If a recording is still running, it closes the level dialog and stops the recorder so
		// neither outlives the fragment.
		if (RECODE_STATE == RECORD_ING) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (recorder != null) {
				recorder.stop();
			}
		}
		RECODE_STATE = -1;
	}
	
	private void initView() {
		voiceLl = (LinearLayout)view.findViewById(ViewIds.voice_ll);
		recordBt = (Button)view.findViewById(ViewIds.bt_recorder);
		voicePlayLl = (LinearLayout)view.findViewById(ViewIds.voice_play_ll);
		playBt = (TextView)view.findViewById(ViewIds.bt_play);
		voiceTimeTx = (TextView)view.findViewById(ViewIds.voice_time_tx);
		btRepeat =(LinearLayout)view.findViewById(ViewIds.bt_repeat_layout);
		
	}
	private void initOpration() {
		playBt.setOnClickListener(this);
		btRepeat.setOnClickListener(this);
		recordBt.setOnTouchListener(new RecordTouchListener(this));
	}
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == ViewIds.bt_play) {
			playVedio();
		} else if (id == ViewIds.bt_repeat_layout) {
			ClickRepeatBt();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * Discards the current clip: it resets both buttons, sets the label to 0″, stops playback,
	 * shows the record layout, clears luYin and tells the listener there is no clip.
	 */
	public void ClickRepeatBt() {
		recordBt.setBackgroundResource(DrawableIds.kjb_lib_speek_v_a);
		playBt.setBackgroundResource(DrawableIds.kjb_lib_speek_play);
		cancelPlayVoiceTimer();
		voiceTimeTx.setText("0″");
		if (media != null && media.isPlaying()) {
			media.stop();
		}
		voicePlayLl.setVisibility(View.GONE);
		voiceLl.setVisibility(View.VISIBLE);
		luYin =null;
		if (luYinListener != null) {
			luYinListener.luYinListenrt(false,null);
		}
	}
	public interface LuYinListener{
		void luYinListenrt(boolean isSucess,LuYin luYin);
	}
	
	public void setLuYinListener(LuYinListener luYinListener) {
		this.luYinListener = luYinListener;
	}
	
	public LuYin getLuYin() {
		return luYin;
	}
	/**
	 * Restores a clip from outside and touches views, so it must be called after onCreateView. A
	 * null clip shows the record layout with 0″; either way the state becomes RECODE_ED.
	 */
	public void setLuYin(LuYin luYin) {
		this.luYin = luYin;
		if (luYin == null) {
			voicePlayLl.setVisibility(View.GONE);
			voiceLl.setVisibility(View.VISIBLE);
			voiceTime = 0;
			if (luYinListener != null) {
				luYinListener.luYinListenrt(false,null);
			}
		}else {
			voicePlayLl.setVisibility(View.VISIBLE);
			voiceLl.setVisibility(View.GONE);
			voiceTime = luYin.getLuYinDurationn();
			if (luYinListener != null) {
				luYinListener.luYinListenrt(true,luYin);
			}
		}
		RECODE_STATE = RECODE_ED;
		voiceTimeTx.setText(String.valueOf(voiceTime)+"″");
	}
	
	/**
	 * 语音录制
	 */
	final void VoiceStart(){
		// Acts as a toggle: calling it again while recording ends the recording through VoiceStop.
		if (RECODE_STATE != RECORD_ING) {
			recordBt.setBackgroundResource(DrawableIds.kjb_lib_speekt_v_a);
			luYin = new LuYin();
			// The current time in milliseconds gives each recording its own file name.
			String luYinSavePath = VoiceStorageDirs.getVoiceDir(context)+System.currentTimeMillis()+".aac";
			luYin.setLuYinSavePath(luYinSavePath);
			recorder = new VoiceRecorder(luYinSavePath,context);
			RECODE_STATE = RECORD_ING;
			// The dialog is shown before the level thread starts, so dialogImage is already
			// assigned when the level updates begin.
			showVoiceDialog();
			recorder.start();
			myThread();
		}else{
			VoiceStop();
		}
	}
	final void VoiceStop(){
		// Moves the state to RECODE_ED first, so a repeated call finds no recording and does
		// nothing.
		if (RECODE_STATE == RECORD_ING) {
			recordBt.setBackgroundResource(DrawableIds.kjb_lib_speek_v_a);
			RECODE_STATE = RECODE_ED;
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (recorder != null) {
				recorder.stop();
			}
			voiceValue = 0.0;
			// For example, 0.6 seconds is below MIX_TIME of 1, so only the toast is shown.
			if (recodeTime < MIX_TIME) {
				Toast.makeText(context, context.getString(StringIds.kjb_lib_text_time_short_record), Toast.LENGTH_SHORT).show();
			} else {
				if (recodeTime > MAX_TIME) {
					Toast.makeText(context, getString(StringIds.kjb_lib_text_time_max_two_minute), Toast.LENGTH_SHORT).show();
				}
				voicePlayLl.setVisibility(View.VISIBLE);
				voiceLl.setVisibility(View.GONE);
				// Truncated to whole seconds, so 3.8 seconds is stored and shown as 3.
				voiceTime = (int) recodeTime;
				voiceTimeTx.setText(String.valueOf(voiceTime)+"″");
				luYin.setLuYinDurationn(voiceTime);
				if (luYinListener != null) {
					luYinListener.luYinListenrt(true,luYin);
				}
			}
		}
	}
	/**
	 * 录音振幅线程
	 */
	private void myThread() {
		// Creates a new Thread on every recording start, and timeThread keeps the latest one.
		timeThread = new Thread(ImageThread);
		timeThread.start();
	}
	
	private void showVoiceDialog() {
		// A full-screen, untitled dialog built on the host activity, holding the level image and
		// text.
		dialog = new Dialog(activity, StyleIds.kjb_lib_DialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(LayoutIds.kjb_lib_talk_layout);
		dialogImage = (ImageButton)dialog.findViewById(ViewIds.talk_log);
		dialogTv = (TextView)dialog.findViewById(ViewIds.talk_tv);
		dialog.show();
	}
	private ImageButton dialogImage;
	TextView dialogTv;
	final void setDialogImage() {
		// Below 200 the image is hidden. Each band between 200 and 28000 picks one of seven
		// pictures; for example, 5000 falls in 3200 to 7000 and shows pic3. Exact band edges such
		// as 1600, and values of 28000 or more, leave the current picture unchanged.
		if (voiceValue < 200.0) {
			dialogImage.setVisibility(View.INVISIBLE);
		} else {
			dialogImage.setVisibility(View.VISIBLE);
		}
		if (voiceValue > 200.0 && voiceValue < 1600) {
			dialogImage.setImageResource(DrawableIds.kjb_lib_voipic1_v_1);
		} else if (voiceValue > 1600 && voiceValue < 3200) {
			dialogImage.setImageResource(DrawableIds.kjb_lib_voipic2_v_1);
		} else if (voiceValue > 3200 && voiceValue < 7000) {
			dialogImage.setImageResource(DrawableIds.kjb_lib_voipic3_v_1);
		} else if (voiceValue > 7000 && voiceValue < 10000) {
			dialogImage.setImageResource(DrawableIds.kjb_lib_voipic4_v_1);
		} else if (voiceValue > 10000 && voiceValue < 14000) {
			dialogImage.setImageResource(DrawableIds.kjb_lib_voipic5_v_1);
		} else if (voiceValue > 14000 && voiceValue < 20000) {
			dialogImage.setImageResource(DrawableIds.kjb_lib_voipic6_v_1);
		} else if (voiceValue > 20000 && voiceValue < 28000) {
			dialogImage.setImageResource(DrawableIds.kjb_lib_voipic7_v_1);
		}
	}
	
	private void playVedio() {
		// Does nothing while there is no clip.
		if (luYin != null) {
			if (!playState) {		// 播放
				playBt.setBackgroundResource(DrawableIds.kjb_lib_speek_stop);
				// Any earlier player is released before a new one is built for the saved file
				// path. prepareAsync returns at once, and the preparation is handled by
				// PlaybackPreparedListener.
				releseMedia();
				media = new MediaPlayer();
				media.setAudioStreamType(AudioManager.STREAM_MUSIC);
				File file = new File(luYin.getLuYinSavePath());
				try {
					media.setDataSource(file.getAbsolutePath());
					media.prepareAsync();
					media.setOnPreparedListener(new PlaybackPreparedListener(this));
					media.setOnCompletionListener(new PlaybackCompletionListener(this));
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} else {				// 停止
				// Stops only a player that is still playing, but always clears playState.
				if (media != null && media.isPlaying()) {
					media.stop();
					cancelPlayVoiceTimer();
					playBt.setBackgroundResource(DrawableIds.kjb_lib_speek_play);
					voiceTimeTx.setText(voiceTime+"″");
				}
				playState = false;
				
			}
		}
	}
	
	/**
	 * Sets the field to null after cancelling, so repeated calls do nothing.
	 */
	final void cancelPlayVoiceTimer() {
		if (playVoiceTimer != null) {
			playVoiceTimer.cancel();
			playVoiceTimer =null;
		}
	}
	
	/**
	 * Stops a playing player, then releases it and sets the field to null; with no player it does
	 * nothing.
	 */
	private void releseMedia() {
		if (media != null) {
			if (media.isPlaying()) {
				media.stop();
			}
			media.release();
			media = null;
		}
	}
}
