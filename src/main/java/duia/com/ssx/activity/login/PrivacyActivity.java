/*
 * Shows the privacy statement in a WebView, loading the remote page when online and keeping a copy
 * on disk for offline visits. With a network, initOpration loads the remote page and then
 * refreshes the local copy through downloadPrivacy, deleting any old file first. Without one it
 * loads the saved file, or hides the WebView and shows the error image when no file exists.
 * downloadPrivacy creates the target folder, percent-encodes the address and hands it to xUtils
 * HttpUtils.download, whose outcome goes to a DownloadCallback built with this activity.
 */
package duia.com.ssx.activity.login;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PrivacyActivity extends BaseActivity {
	private WebView webView;
	private TextView barTitle, backTitle;
	private ImageView rightImage;
	private LinearLayout backLayout;
	private ImageView connErrorImage;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_privacy);

	}

	@Override
	public void initResources() {

	}

	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.webView);
		barTitle = (TextView) findViewById(R.id.bar_title);
		backTitle = (TextView) findViewById(R.id.back_title);
		rightImage = (ImageView) findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		connErrorImage = (ImageView) findViewById(R.id.conn_error_img);
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);

	}

	@Override
	public void initOpration() {
		barTitle.setText("隐私声明");
		backTitle.setText("返回");
		rightImage.setVisibility(View.GONE);

		//隐私申明页面分为从请求获取和从本地缓存加载
		webView.getSettings().setAppCacheEnabled(false);
		//设置webview 的缓存机制
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
		//允许执行js代码  webview默认是不支持js
		webView.getSettings().setJavaScriptEnabled(true);
		// Installed before any loadUrl call below, so the client applies from the first load on.
		webView.setWebViewClient(new PrivacyWebViewClient(this));
		//定义本地文件路径
		String filePath = getFilesDir().getAbsolutePath() + "/jsSSX/privacy/appprivate_ssx.jsp";
		//有网络
		if (NetworkUtils.isNetworkAvailable(this)) {
			// The remote page is shown at once; the download below only affects later visits made
			// without a network.
			webView.loadUrl("http://www.learning.example/resources/common/appprivate_ssx.jsp");
			connErrorImage.setVisibility(View.GONE);
			//网络可用，先判断filePath文件是否存在，存在就先删除，下载，不存在就直接下载。
			if (!FileUtils.fileExists(filePath)) {
				//下载
				downloadPrivacy("http://www.learning.example/resources/common/appprivate_ssx.jsp");
			} else if (!FileUtils.deleteFile(filePath)) {
				// When deletion fails nothing is downloaded, so the old file stays as the offline
				// copy.
				LogUtils.e("删除本地隐私声明失败--------------------------------------");
			} else {
				//下载
				downloadPrivacy("http://www.learning.example/resources/common/appprivate_ssx.jsp");
				LogUtils.e("删除本地隐私声明成功--------------------------------------");
			}
		} else {
			if (FileUtils.fileExists(filePath)) {
				webView.loadUrl("file:///" + filePath);
				connErrorImage.setVisibility(View.GONE);
			} else {
				// No network and no saved copy: only the error image remains visible.
				webView.setVisibility(View.GONE);
				connErrorImage.setVisibility(View.VISIBLE);
			}
		}
	}

	//下载隐私申明地址
	private void downloadPrivacy(String sourcePath) {
		// Same path that initOpration checks, so a finished download is what the offline branch
		// loads.
		String filePath = getFilesDir().getAbsolutePath() + "/jsSSX/privacy/appprivate_ssx.jsp"; //要保存的文件路径
		String base = getFilesDir().getAbsolutePath() + "/jsSSX/privacy"; //要保存的文件所在文件夹路径
		FileUtils.makeDirs(base);

		//对url路径编码
		try {
			sourcePath = URLEncoder.encode(sourcePath, "utf-8").replaceAll("\\+", "%20");
			sourcePath = sourcePath.replaceAll("%3A", ":").replaceAll("%2F", "/");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(sourcePath, filePath, true, //支持断点续传
				new DownloadCallback(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PrivacyActivity"); //统计页面
		MobclickAgent.onResume(this); //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PrivacyActivity");
		MobclickAgent.onPause(this);
	}
}
