/*
 * Shows the teacher live page in a WebView, loading the address from ApiUrlBuilder.getTeacherUrl.
 * setupWebView, called from initOpration, chooses the cache mode from the connectivity at that
 * moment, starts the load and installs TeacherWebClient. The retry button repeats the load when a
 * connection is available. The lifecycle overrides pause, resume and destroy the WebView and
 * report page start and end to Umeng under a fixed page name.
 */
package duia.com.ssx.activity.main;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdanix.jsssx.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.config.ApiUrlBuilder;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.ToastUtils;

/**
 * 名师直播
 */
public class WebTeacherActivity extends BaseActivity {
    WebTeacherActivity activity;
    WebView webView;
    ImageView backIcon;
    RelativeLayout noNetworkLayout;
    private Button againButton;
    /**
     * Taken from the "data" extra, or from the "TAB_CHOOSE" preference when the extra is missing
     * or empty.
     */
    public String data;
    long startTime = 0;
    Animation alphaAnim;
    Handler handler = new Handler();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_web_teacher);
        activity = this ;
    }

    @Override
    public void initView() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        againButton = (Button) findViewById(R.id.againbutton);
        webView = (WebView) findViewById(R.id.webView);
        noNetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);

    }

    @Override
    public void initResources() {
        alphaAnim = AnimationUtils.loadAnimation(activity, R.anim.alpha_show_long);
        data = getIntent().getStringExtra("data");
        // Both null and "" trigger the fallback. The preference default is "", so data can still
        // end up empty.
        if(data == null || data.equals("")){
            data = PrefUtils.getString(this, "TAB_CHOOSE", "");
        }
    }

    @Override
    public void initOpration() {
        setupWebView();
    }

    @Override
    public void initListener() {
        backIcon.setOnClickListener(this);
        againButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back://返回操作
                finish();
                break;
            case R.id.againbutton://再试一次,无网络判断
                // Besides hiding the no-network layout, the retry also hides the back icon. The
                // cache mode chosen in setupWebView is left as it was.
                if(NetworkUtils.isNetworkAvailable(activity)){
                    noNetworkLayout.setVisibility(View.GONE);
                    backIcon.setVisibility(View.GONE);
                    webView.loadUrl(ApiUrlBuilder.getInstance().getTeacherUrl());
                }else{
                    ToastUtils.showToast(activity, getResources().getString(R.string.ssx_no_net), 0);
                }

                break;
        }
    }

    private void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        //可以执行js
        webView.getSettings().setJavaScriptEnabled(true);
        //设置可以访问文件
        webView.getSettings().setAllowFileAccess(true);
        //接受编码集
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //设置页面渲染优先级。
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Connectivity is checked once here. Offline, LOAD_CACHE_ELSE_NETWORK serves any cached
        // copy even if it has expired, so a page seen before can still appear.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // 根据cache-control决定是否从网络上取数据。
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 设置cache的优先级
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //webview加载的url
        webView.loadUrl(ApiUrlBuilder.getInstance().getTeacherUrl());
        // TeacherWebClient is given this activity when it is constructed.
        webView.setWebViewClient(new TeacherWebClient(this));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume. Both must use the same page name for
        // Umeng to measure time on the page.
        MobclickAgent.onPageEnd("WebTeacherActivity");
        MobclickAgent.onPause(this);
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        MobclickAgent.onPageStart("WebTeacherActivity");
        MobclickAgent.onResume(this);
    }

}
