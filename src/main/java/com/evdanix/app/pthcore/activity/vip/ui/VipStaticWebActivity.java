/*
 * Shows a web page in an AgentWeb view inside a common layout with a title bar and back button.
 * start passes the URL, title and progress flag as extras. initListeners reads them, builds the
 * AgentWeb and loads the URL. The back key walks the page history until it returns to the starting
 * URL, then closes with RESULT_OK. onPause, onResume and onDestroy forward to AgentWeb's lifecycle
 * only when it was built.
 */
package com.evdanix.app.pthcore.activity.vip.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.app.pthbase.base.BaseActivity;
import com.evdanix.app.pthcore.PthResources;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class VipStaticWebActivity extends BaseActivity {
    protected Boolean showProgress;
    protected String title;
    private AgentWeb agentWeb;
    private WebView webView;
    private TextView titleView;
    private LinearLayout container;
    private ImageView backButton;
    protected String url;

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String t) {
            super.onReceivedTitle(view, t);
            // The page's own title is shown only when no explicit title was given.
            if (TextUtils.isEmpty(title)) titleView.setText(t);
        }
    };

    /**
     * Both overloads record the current WebView so handleBack and onDestroy act on the view that
     * is navigating.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            webView = view;
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webView = view;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Reapplies software rendering after each page on API 19 and above, the same setting
            // initListeners makes after creation.
            if (Build.VERSION.SDK_INT >= 19) {
                webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            }
        }
    };

    /**
     * The extra keys must match the ones initListeners reads.
     */
    public static void start(Fragment context, String url, String title, boolean showProgress) {
        Intent intent = new Intent(context.getActivity(), VipStaticWebActivity.class);
        intent.putExtra("h5_url", url);
        intent.putExtra("title", title);
        intent.putExtra("showProgress", showProgress);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        setContentView(PthResources.Layout.pth_activity_common_web);
        container = (LinearLayout) findViewById(PthResources.Id.l_web_container);
        backButton = (ImageView) findViewById(PthResources.Id.iv_back);
        titleView = (TextView) findViewById(PthResources.Id.tv_title);
        // throttleFirst passes only the first click in each two-second window, so rapid taps call
        // closeWithResult once.
        RxView.clicks(backButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                closeWithResult();
            }
        });
    }

    @Override
    public void initListeners() {
        // The extras are read only while url is still empty, so a url already set also skips
        // reading title and showProgress from the intent.
        if (TextUtils.isEmpty(url)) {
            String h5Url = getIntent().getStringExtra("h5_url");
            title = getIntent().getStringExtra("title");
            showProgress = getIntent().getBooleanExtra("showProgress", false);
            // With no URL the activity finishes before agentWeb and webView are assigned, which
            // the null checks below rely on.
            if (TextUtils.isEmpty(h5Url)) {
                finish();
                return;
            }
            url = h5Url;
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        AgentWeb.IndicatorBuilder builder = AgentWeb.with(this).setAgentWebParent(container,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AgentWeb.CommonBuilder commonBuilder = builder.useDefaultIndicator();
        // showProgress true keeps the default progress indicator and false uses closeIndicator.
        // Both paths then get the same clients, strict security checks and offline error layout.
        agentWeb = (showProgress ? commonBuilder : builder.closeIndicator())
                .setWebViewClient(webViewClient)
                .setWebChromeClient(chromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(PthResources.Layout.pth_webview_nonet_layout, -1)
                .createAgentWeb()
                .ready()
                .go(url);

        webView = agentWeb.getWebCreator().getWebView();
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onPause() {
        // agentWeb stays null when the activity finished early for a missing URL
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    private void handleBack() {
        // Back does nothing when no web view was created.
        if (webView == null) {
            return;
        }
        String webUrl = webView.getUrl();
        // Example: start at url A and follow a link to B. At B, canGoBack is true and B is not A,
        // so the view goes back. At A, webUrl equals url, so the activity closes even if older
        // history exists.
        if (!webView.canGoBack() || webUrl.equals("about:blank") || webUrl.equals(url)) {
            closeWithResult();
        } else {
            webView.goBack();
        }
    }

    private void closeWithResult() {
        // The back button and the back key both report RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the content and history, detaches the view from its parent, then destroys it. The
        // field is nulled so a later handleBack returns early.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // agentWeb stays null when the activity finished early for a missing URL
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
