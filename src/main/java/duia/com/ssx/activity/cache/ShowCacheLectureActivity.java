/*
 * Shows one cached lecture document in a WebView, chosen by the "lectureName" extra. initOpration
 * sets the WebView's zoom and layout, then calls loadLecture on three category folders under
 * external storage in turn. Each call loads the first file in its folder whose name contains
 * lectureName, using a URL built by DocUrlBuilder. Because each new loadUrl replaces the previous
 * page, the match from the last folder searched is the one that stays shown. The next-lecture
 * button only shows a toast.
 */
package duia.com.ssx.activity.cache;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.helper.DocUrlBuilder;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.ToastUtils2;

import java.io.File;

public class ShowCacheLectureActivity extends BaseActivity {
	private LinearLayout backLayout;
	private LinearLayout nextLectureLayout;
	private TextView titleText;
	private TextView backTitleText;
	private TextView rightText;
	private ImageView rightIcon;
	private WebView cacheWebView;
	private String lectureName;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_show_cache_lecture);
	}
	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		nextLectureLayout.setOnClickListener(this);
	}
	@Override
	public void initOpration() {
		rightIcon.setVisibility(View.INVISIBLE);
		backTitleText.setText("返回");
		titleText.setText("讲义");
		rightText.setVisibility(View.INVISIBLE);
		// 让网页中的文字自动换行
         cacheWebView.getSettings().setSupportZoom(true);
         // Starts at 70% scale with a wide viewport and overview mode, so wide pages open zoomed
         // out. SINGLE_COLUMN fits the text to the screen width.
         cacheWebView.setInitialScale(70);
         cacheWebView.getSettings().setUseWideViewPort(true);
         cacheWebView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
         cacheWebView.getSettings().setLoadWithOverviewMode(true);
         // setDisplayZoomControls exists only from API 11, so both calls are guarded; pinch zoom
         // then works without the on-screen buttons.
         if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
        	 cacheWebView.getSettings().setBuiltInZoomControls(true);
        	 cacheWebView.getSettings().setDisplayZoomControls(false);
         }
		// All three folders are always searched, in this order, even after an earlier folder has
		// matched.
		loadLecture(Environment.getExternalStorageDirectory() + "/jsSSX/lecture/中学");
		loadLecture(Environment.getExternalStorageDirectory() + "/jsSSX/lecture/小学");
		loadLecture(Environment.getExternalStorageDirectory() + "/jsSSX/lecture/幼儿");
	}
	@Override
	public void initResources() {
		 Intent intent=getIntent();
		 // Matched as a substring of file names in loadLecture.
		 lectureName=intent.getStringExtra("lectureName");
	}
	@Override
	public void initView() {
		titleText = (TextView) findViewById(R.id.bar_title);
		backTitleText = (TextView) findViewById(R.id.back_title);
		rightText = (TextView) findViewById(R.id.tv_bar_right);
		rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		nextLectureLayout=(LinearLayout)findViewById(R.id.next_lec);
		cacheWebView=(WebView)findViewById(R.id.cache_webview);
	}
	public void loadLecture(final String path) {
		LogUtils.e("***************localFilePath***************:" + path);
		File file = new File(path);
		// 如果目录不存在，则直接创建
		if (file.exists() || file.isDirectory()) {
		} else {
			file.mkdirs();
			return;
		}
		File[] files = file.listFiles();
		// 不是目录或无法读取时返回null
		if (null == files) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			// Only the first match in listFiles order is loaded before the loop stops, and
			// listFiles does not guarantee any order.
			if (files[i].isFile() && files[i].getName().contains(lectureName)) {
				/* 构造完整地址 */
				String filePath = path + "/" + files[i].getName();
				LogUtils.e("++++++++++++filePath-----------" + filePath);
				// Converts the absolute file path into the URL that the WebView loads.
				String url = DocUrlBuilder.buildUrl(filePath);
				cacheWebView.loadUrl(url);
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.next_lec:
			// Only shows a toast; no other lecture is loaded.
			ToastUtils2.showToast(this, "下一篇");
			break;
		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShowCacheLectureActivity"); 
	    MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShowCacheLectureActivity"); 
	    MobclickAgent.onResume(this);
	}
}
