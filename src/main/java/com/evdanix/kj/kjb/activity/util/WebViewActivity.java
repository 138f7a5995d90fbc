/*
 * Opens a URL in an in-app WebView with a title bar and, when flagged, a consultation icon.
 * onCreate reads the URL, title and flag from the "bundle" extra, looks up the views, then
 * configures and loads the page. The back button, retry button and icon share one click listener
 * built with this activity. Back presses step through the page history before closing, and the
 * lifecycle methods pause, resume and destroy the WebView alongside analytics page tracking.
 */
package com.evdanix.kj.kjb.activity.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.kj.kjb.DrawableIds;
import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.view.IconTextView;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.utils.PrefUtils;

/**
 * 内置浏览器
 */
public class WebViewActivity extends BaseActivity{
	private IconTextView barBack;
	private TextView barRight;
	TextView barTitle;
	RelativeLayout nonetworkLayout;
	WebView webView;
	private Button againbutton;//网络不可用的重新加载按钮
	private ImageView    webviewQqIv;
	private Context context;
	private String url;
	/**
	 * Read from "IsBaoBan" in the bundle; false when the key is absent.
	 */
	private boolean isBanBan;//判断是否为伴伴的webview
	String titleStr;
	
	/**
	 * One listener serves barBack, againbutton and webviewQqIv.
	 */
	View.OnClickListener onClickListener=new WebViewClickListener(this);

	/**
	 * Each call undoes one history step; the activity finishes only when the WebView has no
	 * earlier page.
	 */
	final void backOrFinish(){
		if (webView.canGoBack()){
			webView.goBack();
		}else{
			finish();
		}
	}
	
	private void initOpration(){
		barBack.setOnClickListener(onClickListener);
		againbutton.setOnClickListener(onClickListener);
		// With a null or empty title the bar keeps the layout's own text.
		if (!TextUtils.isEmpty(titleStr)) {
			barTitle.setText(titleStr);
		}
		//进入的是伴伴的webview时显示咨询按钮
		if(isBanBan){
			String duiaChat=PrefUtils.getString(this, "DUIA_CHAT", "");
			// Only the exact value "XNChat" picks the first icon; any other stored value,
			// including the "" default when the key is missing, shows the other consultation icon.
			if("XNChat".equals(duiaChat)){
				webviewQqIv.setImageResource(DrawableIds.baoban_huanxin);
			}else{
				webviewQqIv.setImageResource(DrawableIds.qq_consultation);
			}
			webviewQqIv.setVisibility(View.VISIBLE);
			webviewQqIv.setOnClickListener(onClickListener);
		}else{
			webviewQqIv.setVisibility(View.GONE);
		}
		// Zoom is off both as a gesture and as on-screen controls, and JavaScript is enabled for
		// loaded pages.
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);//支持javascript
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.setWebChromeClient(new WebChromeClient());  
		showProgressDialog();
		webView.loadUrl(url);
		webView.setWebViewClient(new WebClient(this));//设置Web视图
	}
	
	private void initResulse(){
		context=this;
		Intent mIntent=getIntent();
		// The "bundle" extra must be present, since each read below goes through it; url and
		// titleStr are null when their keys are missing.
		Bundle mBundle=mIntent.getBundleExtra("bundle");
		url=mBundle.getString("wevViewUrl");
		isBanBan=mBundle.getBoolean("IsBaoBan");
		titleStr = mBundle.getString("titleStr");
	}
	private void initView(){
		barBack = (IconTextView) findViewById(ResId.bar_back);
		barTitle = (TextView) findViewById(ResId.bar_title);
		barRight = (TextView) findViewById(ResId.bar_right);
		webView = (WebView) findViewById(ResId.kjb_webview);
		webviewQqIv= (ImageView) findViewById(ResId.webview_qq_iv);
		nonetworkLayout = (RelativeLayout) findViewById(ResId.nonetwork_layout);
		againbutton = (Button) findViewById(ResId.againbutton);
	}
	
	@Override
	public void onBackPressed() {
		backOrFinish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.kjb_activity_webview);
		// initResulse and initView must both run before initOpration, which uses the url, the
		// flag, the title and every looked-up view.
		initResulse();
		initView();
		initOpration();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView once the activity is destroyed; nothing may call it afterwards.
		webView.destroy();
	}
	/**
	 * WebView.onPause and onResume are public from API 11, which this annotation marks.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd("WebView页面");
		// Pauses the WebView's processing while the activity is in the background; onResume
		// restarts it.
		webView.onPause();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		MobclickAgent.onPageStart("WebView页面");
		webView.onResume();
	}
	
}
