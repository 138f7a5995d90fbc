/*
 * Displays the address passed in the "loadUrl" extra inside a WebView, under a title bar styled
 * from the "xnsetting" preferences. onCreate finds the views, applies the stored bar colours and
 * back-title flag, then calls initWebView. initWebView picks the cache mode from connectivity,
 * makes sure the address has a scheme, loads it, and installs ContentWebClient and
 * ContentChromeClient, both built with this activity. The public showLoadingDialog and
 * dismissLoadingDialog manage a single loading dialog held in one field. Tapping the note layout
 * reloads the page, and the back layout finishes the activity.
 */
package duia.com.ssx.activity.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.jsssx.R;
import com.evdanix.xn.XnNetUtils;

/**
 * Extends plain Activity rather than BaseActivity, so all setup happens directly in onCreate.
 */
public class XNWebContentActivity extends Activity implements View.OnClickListener {
    WebView webView;
    private String url;
    LinearLayout noteLayout;
    private ProgressDialog loadingDialog;
    private RelativeLayout webViewBar;
    private LinearLayout backLayout;
    private TextView backTitle;
    TextView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_intentwebview);
        url = getIntent().getStringExtra("loadUrl");
        webView = (WebView)findViewById(R.id.webview);
        noteLayout =(LinearLayout) findViewById(R.id.webnote);
        webViewBar=(RelativeLayout)findViewById(R.id.webview_bar);
        backLayout=(LinearLayout)findViewById(R.id.action_bar_back);
        backTitle =(TextView)findViewById(R.id.back_title);
        titleView =(TextView)findViewById(R.id.bar_title);
        // Mode 0 is Context.MODE_PRIVATE. The literal defaults apply when the keys have never been
        // written.
        SharedPreferences bk_sp = getSharedPreferences("xnsetting", 0);
        int barlayoutcolor = bk_sp.getInt("barlayoutcolor", 0xFFEFEFEF);
        int bartitlecolor = bk_sp.getInt("bartitlecolor", 0xFF333333);
        boolean bbtvisible = bk_sp.getBoolean("bbtvisible", false);
        webViewBar.setBackgroundColor(barlayoutcolor);
        titleView.setTextColor(bartitlecolor);
        // The back title is only ever made visible here. When the flag is false, the layout's own
        // visibility stays in effect.
        if(bbtvisible)  backTitle.setVisibility(View.VISIBLE);
        initWebView();
        bindClickListeners();

    }
    /***
     * Webview的基本设置
     */
    private void initWebView(){
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);//根据WebView显示比例自适应
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Offline, LOAD_CACHE_ELSE_NETWORK lets a previously cached copy be shown; online,
        // cache-control headers decide.
        if (XnNetUtils.isNetworkConnected(this)) {
            // 根据cache-control决定是否从网络上取数据。
            webView.getSettings()
                    .setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 设置cache的优先级
            webView.getSettings().setCacheMode(
                    WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if(!url.contains("http://")&&!url.contains("https://"))
           url = "http://"+url;
        webView.loadUrl(url);
        webView.setWebViewClient(new ContentWebClient(this));
        webView.setWebChromeClient(new ContentChromeClient(this));
    }

    /***
     * 注册监听器
     */
    private void bindClickListeners() {
        noteLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    /***
     * 显示加载中进度条
     */
    public void showLoadingDialog() {
        // The key listener is built on every call, even when the dialog is not created.
        LoadingKeyListener lis = new LoadingKeyListener(this);
        // A new dialog is made only when none exists or the old one is no longer showing, so
        // repeated calls while it is visible do not stack dialogs.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new ProgressDialog(this,R.style.MyDialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setIndeterminate(false);
            loadingDialog.setOnKeyListener(lis);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            View view = View.inflate(this, R.layout.xn_dialog_loading_process, null);
            // The content is replaced after show(), once ProgressDialog has built its own layout,
            // so the custom loading view is the one that appears.
            loadingDialog.setContentView(view);
            TextView showTextView = (TextView) view.findViewById(R.id.tv_show);
            showTextView.setText("加载中...");

        }
    }

    /***
     * 隐藏加载中进度条
     */
    public void dismissLoadingDialog() {
        // Nothing is dismissed while the activity is finishing, and in that case the field keeps
        // its dialog.
        if (loadingDialog != null&&loadingDialog.isShowing()&&!XNWebContentActivity.this.isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.webnote:
                if (XnNetUtils.isNetworkConnected(this)) {
                    webView.loadUrl(url);
                }else{
	                Toast.makeText(this, "世界上最遥远的距离就是没有网,检查设置!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_bar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super runs first, then the WebView is destroyed and the field cleared.
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

}
