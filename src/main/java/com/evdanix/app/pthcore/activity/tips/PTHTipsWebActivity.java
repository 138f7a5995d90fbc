/*
 * Displays a web page whose address comes from the TIPS_WEB_URL extra, keeps every link inside the
 * same WebView, and shows each finished page's title as the screen title. Back presses walk the
 * WebView history until the start page or a blank page is reached. The close button and that final
 * back step both finish with RESULT_OK. onDestroy detaches and destroys the WebView and nulls the
 * field, which goBackOrFinish checks first.
 */
package com.evdanix.app.pthcore.activity.tips;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/*
 * 查看贴士文本信息,轮播图点击跳转
 * */
public class PTHTipsWebActivity extends FragmentActivity {

    private ImageView closeView;
    private TextView titleText;
    private WebView webView;

    private String tipsUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pthtips_web);
        tipsUrl = getIntent().getStringExtra("TIPS_WEB_URL");
        initViews();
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

    @SuppressLint("JavascriptInterface")
    private void initViews() {
        webView = findViewById(R.id.pth_wv_tips);
        closeView = findViewById(R.id.pth_iv_tips_close);
        titleText = findViewById(R.id.pth_tips_veb_title);

        // Zoom with on-screen controls, plus a wide viewport in overview mode so pages fit the
        // screen width.
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy even if it is stale, and goes to the
        // network only on a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.loadUrl(tipsUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same view; returning true tells the WebView the app has
                // handled it, so no outside browser opens.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The screen title follows the page's own title after each finished load.
                titleText.setText(webView.getTitle());
            }
        });
        RxView.clicks(closeView)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        finishWithResult();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is removed from its parent and pointed at about:blank before destroy, and the
        // field is nulled so goBackOrFinish sees the view is gone.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    private void goBackOrFinish() {
        // Does nothing once the WebView has been destroyed.
        if (webView == null) {
            return;
        }
        String webHistoryItem = webView.getUrl();
        // Goes back only while history exists and the current page is neither blank nor the start
        // URL. For example, start, then article, then back returns to start, and the next back
        // finishes the screen.
        if (webView.canGoBack() && !webHistoryItem.equals("about:blank") && !webHistoryItem.equals(tipsUrl)) {
            webView.goBack();
        } else {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        // The same result is set whether the user closes with the button or with the last back
        // press.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
