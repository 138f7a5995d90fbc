/*
 * Shows an important-notice web page inside a WebView and lets the user share it. The notice is
 * described by intent extras read in initListeners, which then calls initWebView to pick the page
 * address and either load it or show the no-network layout when offline. The retry, back and share
 * controls are wired in initEvents. Retry reloads the stored loadUrl, and share fetches share text
 * from the server and hands it, with the current page URL, to ShareUtils. The WebView is resumed,
 * paused and destroyed along with the activity.
 */
package com.evdanix.app.pthcore.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.app.pthbase.base.BaseActivity;
import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.api.KetangApi;
import com.evdanix.app.pthcore.bean.PTHShareContentVo;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.library.share.ShareUtils;
import com.jakewharton.rxbinding2.view.RxView;

import duia.com.ssx.utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 重要消息展示页面
 */
public class WebMessageShowActivity extends BaseActivity  {

    private RelativeLayout rightLayout;

    private LinearLayout backButton;                // 返回按钮
    private TextView titleView;                     // 标题
    private TextView rightTitleView;                // 右侧标题
    private WebView webView;                        // 内容显示

    private WebMessageShowActivity activity;

    private RelativeLayout noNetworkLayout;         // 无网络

    private Button retryButton;                     // 重试按钮

    private ImageView shareImage;

    /**
     * Set in initWebView; reloadPage reuses this value instead of rebuilding the address.
     */
    private String loadUrl;                         // 加载的URL
    /**
     * Read from the "htmlID" extra and defaults to 1 when absent; it only goes into the address
     * when htmlUrl is empty or lacks "http".
     */
    private int htmlId;                             // 网页编码，用于获取对应的URL地址
    private String imgUrl;                          // 图片URL
    private String title;                           // 标题
    /**
     * Defaults to the current time; it is overwritten from the "publishtime" extra only when
     * "isfromhome" is true.
     */
    private long publishTime;                       // 发布时间
    private int sku;
    private String htmlUrl;
    private String msgType;

    private Handler handler = new Handler();

    @Override
    public void initViews() {
        setContentView(PthResources.Layout.pth_activity_messageshow);
        // Kept as the context for network checks, toasts and sharing inside the anonymous
        // callbacks below.
        activity = this;
        initViews3();
    }

    public void initViews3() {
        shareImage = (ImageView) findViewById(PthResources.Id.iv_bar_right);
        titleView = (TextView) findViewById(PthResources.Id.bar_title);
        rightTitleView = (TextView) findViewById(PthResources.Id.tv_bar_right);
        backButton = (LinearLayout) findViewById(PthResources.Id.action_bar_back);
        // The share icon takes the right bar slot while the right text is hidden; taps are caught
        // on the enclosing rightLayout, not on the icon itself.
        shareImage.setVisibility(View.VISIBLE);
        shareImage.setScaleType(ImageView.ScaleType.CENTER);
        shareImage.setImageResource(PthResources.Drawable2.exam_report_share_icon);
        retryButton = (Button) findViewById(PthResources.Id.againbutton);
        webView = (WebView) findViewById(PthResources.Id.msgwebView);
        noNetworkLayout = (RelativeLayout) findViewById(PthResources.Id.nonetwork_layout);
        noNetworkLayout.setVisibility(View.GONE);
        rightTitleView.setVisibility(View.GONE);
        titleView.setText("重要通知");
        rightLayout = (RelativeLayout) findViewById(PthResources.Id.rl_right);
    }

    @Override
    protected void initData() {

    }


    private void onRetryClick(Object o) throws Exception { reloadPage(); }

    @Override
    public void initEvents() {
        // throttleFirst passes the first tap and drops further taps for the next 1000 ms, so a
        // quick double tap triggers only one reload, close or share request.
        RxView.clicks(retryButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> onRetryClick(o));
        RxView.clicks(backButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> onBackClick((Object)o));
        RxView.clicks(rightLayout).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> onShareClick((Object)o));
    }

    private void onBackClick(Object o) throws Exception {
        closeActivity();
    }

    private void onShareClick(Object o) throws Exception {
        shareMessage();
    }

    /**
     * 初始化网页内容
     */
    public void initWebView() {
        // JavaScript and DOM storage are on for the notice page; wide viewport plus overview mode
        // fits the page to the screen width, with zoom turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Mixed content mode exists from API 21; on those versions HTTP subresources inside an
        // HTTPS page are blocked.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // A full address in htmlUrl wins; otherwise the address is built from htmlId on the
        // release, RD-test or test host chosen by AppConfig. For example, with no extras htmlId is
        // 1 and the built address ends in "?id=1".
        if (!TextUtils.isEmpty(htmlUrl) && htmlUrl.contains("http")){
            loadUrl = htmlUrl;
        } else if (AppConfig.getInstance().isRelease()){
            loadUrl = "https://api.learning.example//appJpushMessage/view/?id="+htmlId;
        } else if (AppConfig.getInstance().isRdTest()){
            loadUrl = "http://api.rd.learning.example//appJpushMessage/view/?id="+htmlId;
        } else{
            loadUrl = "http://api.test.learning.example//appJpushMessage/view/?id="+htmlId;
        }
        // When offline, the error layout replaces the WebView and nothing is requested; the retry
        // button later calls reloadPage.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            showToast(getResources().getString(PthResources.Strings.ssx_no_net));
        } else {
            webView.loadUrl(loadUrl);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the WebView again whenever a load starts, undoing the hidden state set by
                // onReceivedError.
                webView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error swaps in the no-network layout, whose retry button leads back to
                // reloadPage.
                noNetworkLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancels the load on any certificate error, so that page is not displayed.
                handler.cancel(); // Android默认的处理方式
            }
        });

    }

    @Override
    public void initListeners() {
        Intent intent = getIntent();
        // The extras must be read before initWebView runs below, because the address depends on
        // htmlUrl and htmlId.
        htmlId = intent.getIntExtra("htmlID", 1);
        sku = intent.getIntExtra("sku", 0);
        title = intent.getStringExtra("title");
        htmlUrl = intent.getStringExtra("htmlUrl");
        imgUrl = intent.getStringExtra("imgurl");
        msgType = intent.getStringExtra("msgType");
        publishTime = System.currentTimeMillis();
        if (intent.getBooleanExtra("isfromhome", false)) {
            publishTime = intent.getLongExtra("publishtime", System.currentTimeMillis());
        }
        initWebView();
    }

    private void reloadPage() {
        // While still offline, only a toast is shown and the error layout stays up. Once online,
        // the error layout is hidden and the same loadUrl is requested again.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showToast(getResources().getString(PthResources.Strings.ssx_no_net));
        } else {
            noNetworkLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(loadUrl);
        }
    }

    private void closeActivity() {
        finish();
    }

    /**
     * 分享消息
     */
    private void shareMessage() {
        // Logs the share event, then requests share content on an IO thread and handles the reply
        // on the main thread. bindToLifecycle ends the subscription with the activity's lifecycle.
        // Any failure shows a "not yet available" toast.
        EventTracker.onEvent(activity, "Important_notice_share");
        KetangApi.getService().getCommonShare(BaseConfig.retryLimit,1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Observer<PTHShareContentVo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PTHShareContentVo shareContentVo) {
                        handleShareContent(shareContentVo);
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


    /**
     * Only state 0 with a non-null resInfo counts as success. The shared link is whatever the
     * WebView currently shows, which can differ from loadUrl after in-page navigation, and the
     * picture comes from a string resource. Any other reply gets the same "not yet available"
     * toast as a request error.
     */
    public void handleShareContent(PTHShareContentVo shareContentVo) {
        if (shareContentVo.getState() == 0 && shareContentVo.getResInfo() != null) {
            PTHShareContentVo.ShareBean contentBean = shareContentVo.getResInfo();
            ShareUtils.share(activity, title, contentBean.getTxContent(), webView.getUrl(), activity.getString(PthResources.Strings.pth_share_picurl), null, null);
        } else {
            Toast.makeText(activity, "该功能暂未开通", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed after super.onDestroy, and the field is then nulled, so nothing may use
        // webView after this point.
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView and the stats tracker are resumed here and paused in onPause, following the
        // activity.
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
