/*
 * Shows an advertisement page in a WebView under a title bar whose back area closes the screen and
 * whose right area shares the page. onCreate must run its steps in order: the layout and self
 * reference first, then the intent extras (htmlId is needed to build the fallback URL), then view
 * lookup, WebView setup and click listeners. When there is no network or loading fails, the
 * WebView is swapped for a retry layout, and the retry button reloads the same url. Tapped links
 * are percent-decoded and then either handed to an external app or loaded in place. Each page
 * title received from the web content replaces the title used for sharing.
 */
package com.evdanix.app.pthcore.activity.other;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.bean.PTHShareContentVo;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.api.KetangApi;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.XnMessageListener;
import com.evdanix.library.share.ShareUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import duia.com.ssx.utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * @desc 广告详情页
 */

public class AdvWebViewActivity extends RxActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    /**
     * Self reference set in initLayout; the anonymous clients and the share observer use it as the
     * Context for toasts, the network check and sharing.
     */
    private AdvWebViewActivity activity;
    private WebView webView;
    private RelativeLayout noNetworkLayout;
    private ImageView shareIcon;
    private RelativeLayout shareLayout;
    private TextView titleText;
    private TextView rightTitleText;
    private Button againButton;
    private TextView consultButton;
    /**
     * Page address: the url extra, or, when that is empty, an environment-specific banner address
     * ending in htmlId. The retry button and the share link both reuse it.
     */
    private String url;
    private int htmlId;
    private String imgUrl;
    private long publishTime;
    private int sku;
    /**
     * Starts as the title extra and is overwritten by each title the page reports, so sharing uses
     * the latest page title.
     */
    private String title;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        // Must run before initWebView, which builds the fallback URL from htmlId.
        readIntentExtras();
        initViews();
        initWebView();
        bindListeners();
    }

    public void initLayout() {
        setContentView(PthResources.Layout.pth_activity_messageshow);
        this.activity = this;
    }

    public void initViews() {
        shareIcon = findViewById(PthResources.Id.iv_bar_right);
        titleText = findViewById(PthResources.Id.bar_title);
        rightTitleText = findViewById(PthResources.Id.tv_bar_right);
        backLayout = findViewById(PthResources.Id.action_bar_back);
        // The share icon is always shown, but its click is handled through shareLayout, not
        // through the icon itself.
        shareIcon.setVisibility(View.VISIBLE);
        shareIcon.setScaleType(ImageView.ScaleType.CENTER);
        shareIcon.setImageResource(PthResources.Drawable2.exam_report_share_icon);
        againButton = findViewById(PthResources.Id.againbutton);
        webView = findViewById(PthResources.Id.msgwebView);
        noNetworkLayout = findViewById(PthResources.Id.nonetwork_layout);
        // Hidden at start; initWebView and onReceivedError show it when there is no page to
        // display.
        noNetworkLayout.setVisibility(View.GONE);
        rightTitleText.setVisibility(View.GONE);
        consultButton = findViewById(PthResources.Id.bt_webmessage);
        shareLayout = findViewById(PthResources.Id.rl_right);
    }

    public void bindListeners() {
        againButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // The consult button is hidden, and unlike the other three views it gets no click listener
        // here.
        consultButton.setVisibility(View.GONE);
        shareLayout.setOnClickListener(this);

    }

    public void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true); // 设置webView属性，能够执行Javascript脚本
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // web访问页面
        url = getIntent().getStringExtra("url");
        // For example, with no url extra and htmlID 12, the address becomes the banner address for
        // the current build with id=12. Without an htmlID extra it ends in id=1.
        if (TextUtils.isEmpty(url)) {
            if (AppConfig.getInstance().isRelease()) {
                url = "https://api.example//appBanner/view/?id=" + htmlId;
            } else if (AppConfig.getInstance().isRdTest()) {
                url = "http://api.rd.example//appBanner/view/?id=" + htmlId;
            } else {
                url = "http://api.test.example//appBanner/view/?id=" + htmlId;
            }
        }
        imgUrl = getIntent().getStringExtra("imgurl");
        // With no network the page is not loaded here; the retry button loads it later once the
        // network is back.
        if (!NetworkUtils.isNetworkAvailable(activity)) { // 没网络
            noNetworkLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            webView.loadUrl(url);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final String originalUrl = url;
                try {
                    // 将参数解码
                    url = url.replaceAll("%20", "\\+");
                    url = url.replaceAll(":", "%3A");
                    url = url.replaceAll("/", "%2F");
                    url = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    url = originalUrl;
                }

                // Such links open the launcher screen of the app named below in a new task instead
                // of loading in the WebView. When that app is missing, only a toast is shown. In
                // either case the WebView stays on its current page.
                if (url.contains("weixin://open")) {

                    if (PthUtils.isWeChatInstalled(getBaseContext())) {
                        Intent intent = new Intent();
                        ComponentName cmp = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.LauncherUI");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                    } else {
                        Toast.makeText(activity,
                                "您的手机未安装微信，请您安装后使用该功能", Toast.LENGTH_SHORT)
                                .show();
                    }

                    return true;
                }

                // Returning true after loading the decoded link here stops the WebView from also
                // loading the original one.
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Makes the WebView visible again after an earlier error or an offline start hid
                // it.
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any reported load error, not only a lost connection, replaces the page with the
                // retry layout.
                noNetworkLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abort a page with a certificate problem instead of
                // showing it.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String tl) {
                super.onReceivedTitle(view, tl);
                titleText.setText(tl);
                title = tl;
            }
        });


    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        // htmlId defaults to 1 when the extra is absent. sku defaults to 0 and is only sent with
        // the consult notification.
        htmlId = intent.getIntExtra("htmlID", 1);
        sku = intent.getIntExtra("sku", 0);
        title = intent.getStringExtra("title");
        imgUrl = intent.getStringExtra("imgurl");
        // publishTime is the current time unless the caller set isfromhome; in that case the
        // publishtime extra is used, which itself falls back to the current time.
        publishTime = System.currentTimeMillis();
        if (intent.getBooleanExtra("isfromhome", false)) {
            publishTime = intent.getLongExtra("publishtime",
                    System.currentTimeMillis());
        }
    }

    /**
     * 实现接口点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == PthResources.Id.action_bar_back) {
            finish();
        } else if (id == PthResources.Id.againbutton) { // 重试
            // Retry does nothing while the network is still unavailable, so the retry layout stays
            // in place.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                noNetworkLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
            }
        } else if (id == PthResources.Id.bt_webmessage) {
            long currentTime = System.currentTimeMillis();
            XnMessageListener.sendXnNotification(this, "web页咨询按钮", sku, "c_xn_sp", "home_page", currentTime);
        } else if(id == PthResources.Id.rl_right){//分享按钮
            EventTracker.onEvent(this, "guanggao_share");
            // Fetches the app's share configuration. bindToLifecycle disposes the request at the
            // lifecycle event opposite the one current at subscription (onPause for a click on a
            // resumed activity), so no callback arrives after that.
            KetangApi.getService().getCommonShare(AppConfig.getInstance().getAppType(), 6)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object o) {
                            // The response arrives untyped and is cast. Sharing happens only when
                            // state is 0 and resInfo is non-null; it uses the current title, the
                            // configured text, this page's url and the configured image URL. Any
                            // other state, or a failed request, shows the same not-available
                            // toast.
                            PTHShareContentVo vo= (PTHShareContentVo) o;
                            if (vo.getState()==0&&vo.getResInfo()!=null) {
                                PTHShareContentVo.ShareBean shareBean = vo.getResInfo();
                                ShareUtils.share(activity, title, shareBean.getTxContent(), url, shareBean.getTxUrl(), null, null);
                            }else{
                                Toast.makeText(activity, "该功能暂未开通", Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(activity, "该功能暂未开通", Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy and the field is cleared, so no code in
        // this activity may touch webView after this point.
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is resumed and paused together with the activity, and the tracker receives
        // the same two lifecycle events.
        webView.onResume();
        EventTracker.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
        webView.onPause();
    }

}
