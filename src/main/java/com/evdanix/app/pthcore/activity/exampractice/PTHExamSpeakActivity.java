/*
 * Shows the detail page for one content id in a WebView, with a title from the intent and close
 * and back controls. The server base is picked from the AppConfig environment flags, and the full
 * URL is kept so it can be reloaded and recognised later. Each load first checks the network.
 * StateView shows the page or a retry screen, and its retry listener runs the same check again.
 * Back and close first step back through the WebView history and leave only at the start page.
 * onDestroy detaches and destroys the WebView and nulls it, which makes navigateBack return early
 * after that.
 */
package com.evdanix.app.pthcore.activity.exampractice;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.library.utils.NetworkUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.lidroid.putonghua.view.stateview.StateView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import pay.freelogin.CommonUtils;

public class PTHExamSpeakActivity extends FragmentActivity {
    private WebView webView;
    private ImageView closeView;
    private TextView titleView;
    private String speakTitle;
    private long contentId;
    private String contentUrl;
    private StateView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(PthResources.Layout.activity_pthexam_speak);
        // A missing extra gives 0, and the URL is still built with that id.
        contentId = getIntent().getLongExtra("CONTENT_ID_INTENT_KEY", 0);
        speakTitle = getIntent().getStringExtra("exam_speak_title");

        String domain;
        // Release is checked first, then the RD test flag; any other build uses the third base.
        if (AppConfig.getInstance().isRelease()){
            domain = "http://prod.service.example/";
        } else if (AppConfig.getInstance().isRdTest()){
            domain = "http://staging.service.example/";
        } else {
            domain =  "http://qa.service.example/";
        }
        // Kept in a field because the retry listener reloads it and navigateBack compares against
        // it to detect the start page.
        contentUrl = domain + "pthApp/getContentDetail?contentId=" + contentId;

        // Must follow the speakTitle assignment, since initViews sets the title text, and must
        // precede the loads, which use the webView field.
        initViews();

        stateView = StateView.inject(this);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    webView.loadUrl(contentUrl);
                    stateView.showContent();
                } else {
                    stateView.showRetry();
                }
            }
        });

        // The first load follows the same network check as the retry listener.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            webView.loadUrl(contentUrl);
            stateView.showContent();
        } else {
            stateView.showRetry();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
    }

    private void initViews() {
        webView = (WebView) findViewById(PthResources.Id.pth_wv_speak);
        closeView = (ImageView) findViewById(PthResources.Id.pth_iv_speak_close);
        titleView = (TextView) findViewById(PthResources.Id.pth_tv_stage_title);
        titleView.setText(speakTitle);

        // Close taps are throttled to one per two seconds and take the same route as the back key.
        RxView.clicks(closeView).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                navigateBack();
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // LOAD_NO_CACHE fetches every page from the network and ignores the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         // Loading the URL here and returning true keeps every
                                         // link inside this WebView instead of handing it to
                                         // another app.
                                         view.loadUrl(url);
                                         return true;
                                     }

                                     @Override
                                     @RequiresApi(api = 21)
                                     public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                         // This override returns true on every path. Null requests
                                         // and URLs that fail the string check are dropped without
                                         // loading; valid ones go through the string overload.
                                         if (request != null && request.getUrl() != null) {
                                             String url = request.getUrl().toString();
                                             // Only non-empty URLs are loaded inside the WebView
                                             if (CommonUtils.checkString(url)) {
                                                 shouldOverrideUrlLoading(view, url);
                                             } else {
                                                 return true;
                                             }
                                         } else {
                                             return true;
                                         }

                                         return true;
                                     }

                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         super.onPageFinished(view, url);

                                     }
                                 }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is removed from its parent and loads a blank page before destroy is
            // called. It is then nulled so later navigateBack calls do nothing.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    private void navigateBack() {
        if (webView == null) {
            return;
        }
        String url = webView.getUrl();
        // If the user has followed a link from the content page, back returns to that page.
        // Pressing back again there, or on a blank page, or with no history, finishes the
        // activity.
        if (!webView.canGoBack() || url.equals("about:blank") || url.equals(contentUrl)) {
            finish();
        } else {
            webView.goBack();
        }
    }
}
