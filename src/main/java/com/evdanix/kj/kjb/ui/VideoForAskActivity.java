/*
 * Plays one video whose address arrives in the "video_url" intent extra, using a VideoView with a
 * MediaController for playback controls. The title bar's clicks, touches on the video and the
 * prepared event are each handed to a helper listener that receives this activity. The video
 * pauses whenever the activity leaves the foreground. Analytics page tracking for
 * "VideoForAskActivity" starts in onResume and ends in onPause, so the two calls always pair up.
 */
package com.evdanix.kj.kjb.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evdanix.kj.kjb.IdRes;
import com.evdanix.kj.kjb.LayoutRes;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class VideoForAskActivity extends Activity{
	VideoView videoView;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_video_for_ask);
	    Intent intent=getIntent();
		String vedioUrl=intent.getStringExtra("video_url");
		LogUtils.e("视频播放地址 ：+++++++++++++++++++++++++"+vedioUrl);
    	videoView = (VideoView) findViewById(IdRes.vv_video);
    	View titleLayout =findViewById(IdRes.title_layout);
    	MediaController mediaController = new MediaController(this);
    	// The same MediaController instance is given to the title click listener and to the
    	// VideoView below, so both act on one set of controls.
    	titleLayout.setOnClickListener(new TitleClickListener(this, mediaController));
    	videoView.setOnTouchListener(new VideoTouchListener(this, titleLayout));
    	videoView.setOnPreparedListener(new VideoPreparedListener(this));
    	videoView.setVideoURI(Uri.parse(vedioUrl));
    	videoView.setMediaController(mediaController);
    	// start() only requests playback; VideoView begins playing once the URI set above has been
    	// prepared.
    	videoView.start();	
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
		MobclickAgent.onPageEnd("VideoForAskActivity");
	    MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VideoForAskActivity");
	    MobclickAgent.onResume(this);
	}
}
