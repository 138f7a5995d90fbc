/*
 * Shows a live class page inside a WebView. onCreate reads the course id from the "bundle" extra
 * and takes the username from the first stored User row. It then builds the page address from the
 * app type and that username, sets up the title bar, and picks the chat icon from a stored
 * preference. Page loading, back clicks and chat clicks go through helper classes that each
 * receive this activity. A single ProgressDialog is shared by showLoadingDialog and
 * dismissLoadingDialog. onResume reloads the page and onDestroy destroys the WebView.
 */
package com.evdanix.kj.kjb.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.kj.kjb.AnimRes;
import com.evdanix.kj.kjb.DrawableRes;
import com.evdanix.kj.kjb.IdRes;
import com.evdanix.kj.kjb.LayoutRes;
import com.evdanix.kj.kjb.StyleRes;
import com.evdanix.kj.kjb.config.AppConfig;
import com.evdanix.kj.kjb.util.ActivityUtils;
import com.evdanix.kj.kjb.db.DB;
import com.evdanix.kj.kjb.entity.User;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.utils.PrefUtils;

/**
 * 展示直播的web页面
 */

public class WebViewActivity extends Activity {

	private WebView webView;
	private ImageView backImage;
	ImageView qqImage;
	ProgressBar progressBar;
	private TextView titleText;
	private TextView rightText;
	private int courseId;
	private String username;

	public static final String TAG = WebViewActivity.class.getSimpleName();

	/**
	 * Created with this activity, so any messages it handles can reach the activity's members.
	 */
	Handler handler = new WebViewHandler(this);

	/**
	 * overridePendingTransition has to come after the finish call so the bottom-slide animation
	 * applies to this activity's exit.
	 */
	final void exitWithAnimation() {
		ActivityUtils.finishActivity(WebViewActivity.this);
		overridePendingTransition(AnimRes.push_bottom_in,
				AnimRes.push_bottom_out);
	}

	private ProgressDialog loadingDialog;

	public void showLoadingDialog() {
		DialogKeyListener l=new DialogKeyListener(this);
		// Any dialog still showing is dismissed first, so at most one loading dialog exists at a
		// time.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = new ProgressDialog(this,
				StyleRes.MyDialog);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setIndeterminate(false);
		// The key listener plus setCancelable(true) decide what the back key does while the dialog
		// is up; touches outside the dialog are ignored.
		loadingDialog.setOnKeyListener(l);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		View view = View.inflate(this,
				LayoutRes.dialog_loading_process_kjb, null);
		// The layout is set after show() so it replaces the default layout ProgressDialog installs
		// when first shown.
		loadingDialog.setContentView(view); // 通过View设置布局
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.kjb_webview);
		Intent intent = getIntent();
		// Falls back to course 1 when the bundle has no "courseId" entry.
		courseId = intent.getBundleExtra("bundle").getInt("courseId", 1);

		try {
			// Only the first stored User is read. If none exists or the query throws, username
			// stays null and the page loads without a nickName parameter.
			User user = DB.getDB().findFirst(User.class);
			if (user != null) {
				username= user.getUsername();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		webView = (WebView) findViewById(IdRes.play_webview);
		progressBar = (ProgressBar) findViewById(IdRes.progress_web);

		backImage = (ImageView) findViewById(IdRes.bar_back);
		titleText = (TextView) findViewById(IdRes.bar_title);
		titleText.setText("直播课堂");
		rightText = (TextView) findViewById(IdRes.bar_right);
		rightText.setVisibility(View.GONE);
		backImage.setOnClickListener(new BackClickListener(this));

		qqImage = (ImageView) findViewById(IdRes.web_qq_iv);
		// Falls back to "QQ" when the preference is unset. "EMChat" and "XNChat" share the same
		// icon, and any unrecognised value shows the qq icon.
		String chatTag = PrefUtils.getString(getApplicationContext(), "DUIA_CHAT", "QQ");
		if ("EMChat".equals(chatTag)) {
			qqImage.setImageResource(DrawableRes.baoban_huanxin);
		}else if ("QQ".equals(chatTag)) {
			qqImage.setImageResource(DrawableRes.qq);
		}else if ("XNChat".equals(chatTag)) {
			qqImage.setImageResource(DrawableRes.baoban_huanxin);
		}else {
			qqImage.setImageResource(DrawableRes.qq);
		}

		qqImage.setOnClickListener(new QqClickListener(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.setWebChromeClient(new WebChromeClient());

		progressBar.setVisibility(View.VISIBLE);

		// Every app type except 2, 7, 8 and 9 takes the first branch; those four take the two
		// branches that follow.
		if (AppConfig.getAppInfo().getApp_type() != 2
				&& AppConfig.getAppInfo().getApp_type() != 7
				&& AppConfig.getAppInfo().getApp_type() != 8
				&& AppConfig.getAppInfo().getApp_type() != 9) {

			// An empty or null username omits the query. Otherwise Uri.encode percent-encodes the
			// name, so spaces or non-ASCII characters stay one nickName value.
			if (username != null && !"".equals(username)) {
				webView.loadUrl("http://www.liveclass.example/live/go/" + courseId
						+ "?nickName=" + Uri.encode(username));

			} else {
				webView.loadUrl("http://www.liveclass.example/live/go/" + courseId);
			}

		} else if (username != null && !"".equals(username)) {// 应用类型为2、7、8、9时使用videoLive地址
			webView.loadUrl("http://www.liveclass.example/videoLive/go/" + courseId
					+ "?nickName=" + Uri.encode(username));

		} else {
			webView.loadUrl("http://www.liveclass.example/videoLive/go/" + courseId);
		}

		webView.setWebViewClient(new WebClient(this));
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed and the field cleared before super.onDestroy runs.
		webView.destroy();
		webView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WebViewActivity");
	    MobclickAgent.onPause(this);
	    
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including the first resume right after onCreate,
		// so the page is fetched again each time.
		webView.reload();
		MobclickAgent.onPageStart("WebViewActivity");
	    MobclickAgent.onResume(this);
	}

}
