/*
 * Shows a lecture from a path passed in the Intent, in a WebView under a title bar that names it.
 * initResources reads lectureName and lecturePath and initView binds the views. initOpration then
 * fills the bar and starts the load, so it needs both of those first. A load error reveals a
 * no-network overlay, and tapping it reloads the same path when a network is available. Resume and
 * pause report the page to the analytics tool.
 */
package com.evdanix.video.cache;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.video.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils;

public class ShowCacheLectureActivity extends BaseActivity{
	//讲义名称
	private String lectureName;
	//讲义路径
	private String lecturePath;
	//返回
	private LinearLayout action_bar_back;
	private TextView back_title;
	//讲义名称
	private TextView bar_title;
	private TextView tv_bar_right;
	private ImageView iv_bar_right;
	//讲义显示视图
	WebView cache_webview;
	//无网络视图
	RelativeLayout nonetworkLayout;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_show_cache_lecture);
	}

	@Override
	public void initResources() {
		Intent i = getIntent();
		lectureName = i.getStringExtra("lectureName");
		// Neither extra has a default, so a missing one leaves its field null.
		lecturePath = i.getStringExtra("lecturePath");
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart( "ShowCacheLectureActivity" ); //统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd( "ShowCacheLectureActivity" );
		MobclickAgent.onPause(this);
	}
	
	/**初始化页面*/
	@Override
	public void initView() {
		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		cache_webview= (WebView) findViewById(R.id.cache_webview);
		// initOpration later switches this to INVISIBLE, which keeps the space in the bar that
		// GONE frees.
		iv_bar_right.setVisibility(View.GONE);
		nonetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
	}
	/**处理业务的操作*/
	@Override
	public void initOpration() {
		iv_bar_right.setVisibility(View.INVISIBLE);
		back_title.setText("返回");
		bar_title.setText(lectureName);
		// The right-hand text is hidden the same way, so only back and the title show while the
		// bar keeps its layout.
		tv_bar_right.setVisibility(View.INVISIBLE);
		//webView加载讲义路径
		initWebView(lecturePath);
		
	}
	//初始化WebView
	private void initWebView(String url) {
		cache_webview.setWebChromeClient(new WebChromeClient());
		cache_webview.getSettings().setJavaScriptEnabled(true);
		// Allows file: URLs, so lecturePath can point at a stored file.
		cache_webview.getSettings().setAllowFileAccess(true);
		cache_webview.getSettings().setDefaultTextEncodingName("UTF-8");
		cache_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
		cache_webview.getSettings().setLoadWithOverviewMode(true);//其宽度调整为WebView的宽度
		cache_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
		// The mode is chosen once at load. With a network it uses normal caching, and without one
		// it serves a cached copy if one exists.
		if(NetworkUtils.isNetworkAvailable(this)){
			cache_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}else{
			cache_webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		cache_webview.loadUrl(url);
		//覆盖WebView默认通过第三方浏览器打开网页的行为
		cache_webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			// The start and finish callbacks only defer to WebViewClient, and no progress dialog
			// is shown here.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}


			// The overlay stays up until a tap finds a network.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				//加载错误，显示无网络
				nonetworkLayout.setVisibility(View.VISIBLE);
			}
		});
	}
	/**初始条目的监听事件*/
	@Override
	public void initListener() {
		action_bar_back.setOnClickListener(this);
		// Only the back bar and the overlay get listeners, so the overlay itself acts as the retry
		// control.
		nonetworkLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.action_bar_back){//返回
			finish();
		}else if(v.getId()==R.id.nonetwork_layout){//重新连接
			// Reloads, then hides the overlay and shows the WebView. Without a network the overlay
			// stays and a toast says so.
			if(NetworkUtils.isNetworkAvailable(this)){
				cache_webview.loadUrl(lecturePath);
				nonetworkLayout.setVisibility(View.GONE);
				cache_webview.setVisibility(View.VISIBLE);
			}else{
				ToastUtils.showToast(this,getResources().getString(R.string.ssx_no_net), 0);
			}
		}
	}
	

}
