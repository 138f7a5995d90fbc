/*
 * Shows a chapter's lecture notes in a WebView and links to the player for that chapter.
 * initResources reads the ChaptersLecture bean from the launching Intent and initView binds the
 * views. initOpration then builds the lecture URL from that bean and loads it, so it needs both of
 * those to have run first. A load error reveals a no-network overlay; tapping it or the retry
 * button reloads the same URL once connected. The lifecycle methods forward resume and pause to
 * the WebView and the analytics page timer, and onDestroy releases the WebView.
 */
package com.evdanix.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.video.bean.ChaptersLecture;
import com.evdanix.video.bean.Video;
import com.evdanix.video.config.UrlConfig;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.store.CacheManager;
import com.evdanix.video.utils.JumpUtils;
import com.evdanix.video.utils.NetworkUtils;
import com.evdanix.video.utils.ToastUtils;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WebLectureActivity extends BaseActivity{
	private LinearLayout action_bar_back;
	private ImageView iv_bar_right;
	private Button againbutton;
	private TextView tv_bar_right;
	private TextView bar_title;
	/**
	 * Null when the Intent has no "bean" extra; the title then falls back to a fixed label and
	 * nothing is loaded.
	 */
	ChaptersLecture lecture;
	private String lectureName,chapterName,videoId;
	/**
	 * Stays empty unless a lecture bean is present, and the retry path reloads whatever this
	 * holds.
	 */
	private String lecturePath = "";
	private List<Video.Chapters> videoList = new ArrayList<Video.Chapters>();
	RelativeLayout nonetworkLayout;
	private int click_position;
	private int id;
	private CacheManager cache;
	WebView webView;
	WebLectureActivity mContext;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_web_lecture);
		mContext=this;
	}

	@Override
	public void initResources() {
		Intent i = getIntent();
		click_position = i.getIntExtra("click_position", 1);
		chapterName = i.getStringExtra("chapterName");
		lecture = (ChaptersLecture) i.getSerializableExtra("bean");
		cache = CacheManager.getInstance(this);
	}

	@Override
	public void initView() {
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		bar_title = (TextView) findViewById(R.id.bar_title);
		// Caps the title at eight ems on one line, so long chapter names end in an ellipsis.
		bar_title.setMaxEms(8);
		bar_title.setSingleLine(true);
		bar_title.setEllipsize(TextUtils.TruncateAt.END);
		tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		againbutton = (Button) findViewById(R.id.againbutton);
		webView = (WebView) findViewById(R.id.webView);
		nonetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
	}

	@Override
	public void initOpration() {
		// The chapter link is shown, and so clickable, only when a bean exists, which is what lets
		// onClick use lecture without a null check.
		tv_bar_right.setVisibility(lecture==null?View.GONE:View.VISIBLE);
		tv_bar_right.setText("本章课程");
		bar_title.setText(lecture==null?"讲义":lecture.getChapterName());
		iv_bar_right.setVisibility(View.GONE);
		if(lecture!=null){
			// The base URL is used as is, so it must supply any "?" or "&". For example, course 12
			// and chapter 34 give base + "courseId=12&chapterId=34".
			lecturePath = UrlConfig.getInstance().getLectureUrl()+"courseId="+lecture.getCourseId()+"&chapterId="+lecture.getId();
			LogUtils.e("NewlecturePager------lecturePath:"+lecturePath);
			initWebView(lecturePath);
		}
	}

	@Override
	public void initListener() {
		nonetworkLayout.setOnClickListener(this);
		againbutton.setOnClickListener(this);
		action_bar_back.setOnClickListener(this);
		tv_bar_right.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.action_bar_back) {
			finish();
		} else if (v.getId() ==R.id.tv_bar_right){//跳到播放器
			Video.Course course = CourseDao.getInstance().getCourse(this,lecture.getDicCodeId(),lecture.getCourseId());
			ArrayList<Video.Lecture> videoList = CourseDao.getInstance().getLectures(this, lecture.getId());
			// Read the chapter id here, because the local variable declared next shadows the
			// lecture field, and after it the name means the first video.
			int chapterId = lecture.getId();
			Video.Lecture lecture=null;
			if(videoList!=null&&videoList.size()>0)
				lecture = videoList.get(0);
			// Opens the player on the chapter's first stored lecture, or null when the list is
			// empty or null, starting at progress 0.
			JumpUtils.toVideoPlay(WebLectureActivity.this, VideoPlayActivity.class, course, chapterId,lecture,chapterName,0l);
		}  else if (v.getId() == R.id.againbutton||v.getId()==R.id.nonetwork_layout) {//点击再试一次
			// The overlay is hidden only when a connection is found; otherwise it stays and a
			// toast reports no network.
			if(NetworkUtils.isConnected(mContext)){
				nonetworkLayout.setVisibility(View.GONE);
				webView.loadUrl(lecturePath);
			}else{
				ToastUtils.showToast(mContext, getResources().getString(R.string.ssx_no_net),0);
			}
		}
	}

	//初始化WebView
	private void initWebView(String url) {
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
		webView.getSettings().setLoadWithOverviewMode(true);//其宽度调整为WebView的宽度
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
		// The mode is fixed once here. Online it uses normal HTTP caching, while offline it serves
		// a cached copy before trying the network. A later retry keeps whichever mode was picked.
		if(NetworkUtils.isConnected(mContext)){
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}else{
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.loadUrl(url);
		//覆盖WebView默认通过第三方浏览器打开网页的行为
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LogUtils.e("NewlecturePager------onPageStarted");
				// Paired with HideProgressBar in onPageFinished, so each load shows the connecting
				// dialog until it completes.
				showCirCleDilog(CONNECTING, "正在连接中...", true);
			}
			

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtils.e("NewlecturePager------onPageFinished");
				HideProgressBar();
			}




			// An error covers the page with the overlay, and only a connected retry tap hides it
			// again.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				//加载错误，显示无网络
				nonetworkLayout.setVisibility(View.VISIBLE);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(null!=webView){
			webView.onResume();
		}
		// Start and end use the same page name so the analytics tool can pair them into one visit.
		MobclickAgent.onPageStart( "WebLectureActivity" ); //统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd( "WebLectureActivity" );
		MobclickAgent.onPause(this);
		if(null!=webView){
			webView.onPause();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared after destroy so the null checks in onResume and onPause skip it.
		webView.destroy();
		webView=null;
	}


}
