/*
 * Shows the web page named in the "url" intent extra inside a WebView. Query parameters built by
 * UrlSigner from the user id, password and app type are appended to that address. initViews binds
 * the toolbar and WebView, and initListeners wires the clicks. initData clears cookies, configures
 * the WebView and builds fullUrl, then either loads it or shows the no-network layout. onClick
 * walks back through page history, shares, starts a consult or retries loading the same fullUrl,
 * and the lifecycle overrides pause, resume and tear down the WebView.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.config.AppConfig;
import com.evdanix.jsssx.R;
import com.evdanix.xn.ConsultManager;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.utils.AppUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.EventLogger;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ToastUtil;
import com.garvador.app.Tiiku.Duia.KJZ.utils.UrlSigner;
import com.umeng.analytics.MobclickAgent;

public class AdMsgActivity extends BaseActivity {

    WebView webView;
    RelativeLayout noNetLayout;
    private Button retryButton;
    /**
     * The page address plus the appended query parameters, built once in initData and reused by
     * the retry button; url keeps the address without them.
     */
    private String fullUrl;
    private String title;
    private String url;
    private LinearLayout backButton;
    private TextView rightText;
    private ImageView rightIcon;
    private RelativeLayout rightLayout;
    private Button chatButton;
    TextView titleView;
    private Handler handler = new Handler();

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_messageshow);
    }

    @Override
    public void initViews() {

        rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
        titleView = (TextView) findViewById(R.id.bar_title);
        rightText = (TextView) findViewById(R.id.tv_bar_right);
        backButton = (LinearLayout) findViewById(R.id.action_bar_back);




        rightIcon.setVisibility(View.VISIBLE);
        // The icon is forced to a 20dp square, converted to pixels for the screen density and
        // written straight into its existing layout params.
        rightIcon.getLayoutParams().width = AppUtils.dip2px(AdMsgActivity.this, 20);
        rightIcon.getLayoutParams().height = AppUtils.dip2px(AdMsgActivity.this, 20);
        rightIcon.setImageResource(R.drawable.feixiang2x);


        retryButton = (Button) findViewById(R.id.againbutton);
        webView = (WebView) findViewById(R.id.msgwebView);
        noNetLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);

        noNetLayout.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);


        chatButton = (Button) findViewById(R.id.bt_webmessage);
        chatButton.setVisibility(View.GONE);

        rightLayout = (RelativeLayout) findViewById(R.id.rl_right);



    }

    @Override
    public void initListeners() {
        retryButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

        // For app type 16 the share area is hidden, so its click case in onClick cannot be reached
        // from the toolbar.
        if (AppConfig.appType==16){
            rightLayout.setVisibility(View.GONE);

        }

    }

    @Override
    public void initData() {
        //清除cookie
        clearCookies(AdMsgActivity.this);
        // JavaScript and DOM storage are enabled, and wide viewport with overview mode fits the
        // page to the screen width, while zoom stays off.
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);


        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        url = getIntent().getStringExtra("url");
        if (!url.startsWith("http"))
            url = "http://" + url;

        String uid = EventLogger.getUserId();
        // An empty user id falls back to "0" so Integer.valueOf below always receives a digit
        // string in that case.
        if (TextUtils.isEmpty(uid)) {
            uid = "0";
        }
        String pw = EventLogger.getUser().getPassword();
        if (url.contains("?")) {
            fullUrl = url + "&" + UrlSigner.buildParams(Integer.valueOf(uid), pw, AppConfig.appType);
        } else {
            fullUrl = url + "?" + UrlSigner.buildParams(Integer.valueOf(uid), pw, AppConfig.appType);
        }
        title = getIntent().getStringExtra("title");
        // Without a network the page is not requested at all; the WebView stays hidden behind the
        // no-network layout until the retry button succeeds.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            webView.loadUrl(fullUrl);
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.ssx_no_net), 0);

        }

        webView.setWebViewClient(new AdWebViewClient(this));
    }
    private void clearCookies(Context context) {
        // createInstance has to run before CookieSyncManager.getInstance, which throws otherwise;
        // the final sync pushes the removal to storage before the page loads.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void prepareData() {
        getIntent();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_back:
                // Back steps through the WebView's history first and finishes the activity only
                // when there is no earlier page, the same rule onBackPressed follows.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.rl_right:
                // Shares the title extra and url, which carries the added scheme but not the
                // parameters appended in fullUrl.
                AppUtils.share(AdMsgActivity.this, null, false, title, url);
                break;
            case R.id.bt_webmessage:
                // Consult type 0 is set and the event logged before the consult is started with
                // the application context.
                ConsultManager.setConsultType(0);
                EventLogger.logConsult(0, "报班咨询");

                ConsultManager.startConsult(getApplicationContext());

                break;
            case R.id.againbutton:
                // The network is checked again on each tap; only when it is back are the layouts
                // switched and fullUrl loaded, otherwise the same toast as in initData appears.
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    //重新加载
                    noNetLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(fullUrl);

                } else {
                    ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.ssx_no_net), 0);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        // webView is nulled after destroy so later code finds no instance; onBackPressed checks
        // for that null and just finishes.
        if (webView != null) {
            // 先从父容器中移除，再释放资源
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            // 释放资源
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is resumed and paused together with the activity so it can stop and restart
        // its own processing, and MobclickAgent receives the same calls for session statistics.
        webView.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
        webView.onPause();
    }

    /**
     * 让浏览页面后退，若浏览器不能后退，就关闭这个Activity
     */
    @Override
    public void onBackPressed() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }
}
