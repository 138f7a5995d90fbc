/*
 * Shows a tips web page inside a fragment and records how long it stays on screen. onCreate builds
 * the page address from a host chosen by build type. The page loads when the view is created, on
 * pull-to-refresh and when the error image is tapped, while links to other addresses open in
 * PTHTipsWebActivity. The WebViewClient switches between the WebView and the error image through
 * hasReceivedError and shows the host activity's loading indicator while visible.
 * setUserVisibleHint, onResume and onPause share isInTheEyes so the view timer starts once per
 * visible stretch and stops when the fragment leaves the screen.
 */
package com.evdanix.app.pthcore.activity.tips;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.evdanix.app.pthbase.base.BaseActivity;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.v2tongji.TongJiTracker;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mars.xlog.Log;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/*
 * 内容贴士
 * */
public class TipsFragment extends Fragment {

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private WebView webView;
    private ImageView netErrorView;

    /**
     * Last value passed to setUserVisibleHint; it decides whether the host activity's loading
     * indicator is shown.
     */
    private boolean visibleToUser;
    private String apiUrl;
    private boolean isInTheEyes = false;  // 在用户眼前就是出现了,并且界面是可以看到的

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d("ActivityViewingHours", "TipsFragment setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // 埋点
        if (isVisibleToUser) {
            Log.d("ActivityViewingHours", "TipsFragment 显示在用户眼前了，");
            // Every time the fragment becomes visible, a page view is recorded and the view timer
            // starts.
            new TongJiTracker().trackPage(this);
            TongJiTracker.viewTimer.start(this);
            isInTheEyes = true;
        } else {
            Log.d("ActivityViewingHours", "TipsFragment 消失在用户眼前了，");
            TongJiTracker.viewTimer.stop(this);
            isInTheEyes = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ActivityViewingHours", "onResume TipsFragment isInTheEyes = " + isUserVisible());
        if (isUserVisible()) {
            Log.d("ActivityViewingHours", "onResume TipsFragment 是可见的");
            // Restarts the timer only when the fragment is visible but not already counted, such
            // as on returning from another activity, so a start from setUserVisibleHint(true) is
            // not repeated.
            if (!isInTheEyes) {
                TongJiTracker.viewTimer.start(this);
                isInTheEyes = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("ActivityViewingHours", "onPause TipsFragment isInTheEyes = " + isUserVisible());
        // Stops the timer only for the visible fragment; a hidden fragment's timer was already
        // stopped in setUserVisibleHint.
        if (isUserVisible()) { // 说明在用户眼前出现过
            Log.d("ActivityViewingHours", "onPause TipsFragment 是可见的");
            TongJiTracker.viewTimer.stop(this);
            isInTheEyes = false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("ActivityViewingHours", "TipsFragment onDetach");
        new TongJiTracker().detachPage(this);
    }

    private boolean isUserVisible() {
        return getUserVisibleHint();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String host;
        // Release, RD test and every other build each use their own host; the path appended after
        // it is the same.
        if (AppConfig.getInstance().isRelease()) {
            host = "http://mandarin.api.example/";
        } else if (AppConfig.getInstance().isRdTest()) {
            host = "http://mandarin.api.rd.example/";
        } else {
            host = "http://mandarin.test.example/";
        }
        apiUrl =  host + "pthApp/getApiList";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pth_fragment_tips, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        webView = rootView.findViewById(R.id.pth_wv_tips);
        netErrorView = rootView.findViewById(R.id.pth_iv_tips_net_error);
        refreshLayout = rootView.findViewById(R.id.pth_srl_tips_refresh);
        // Tapping the error image retries the same address; the throttle drops taps that come
        // within two seconds.
        RxView.clicks(netErrorView)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        webView.loadUrl(apiUrl);
                    }
                });
        // Only pull-down refresh is used; load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) { // 下拉刷新
                webView.loadUrl(apiUrl);
            }
        });

        // webview设置
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        // LOAD_DEFAULT follows normal HTTP cache rules, unlike the cache-first mode of
        // PTHTipsWebActivity; DOM storage serves pages that use local storage.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(apiUrl);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 防止重复跳转
                long currentTime = System.currentTimeMillis();
                // Navigations within 2000 ms of the last accepted one are swallowed, and every
                // link shares lastClickTime. For example, a second tap at 1500 ms is ignored and
                // one at 2500 ms goes through.
                if (currentTime - lastClickTime < 2000) {
                    return true;
                }
                lastClickTime = currentTime;
                // 其他链接在新页面打开
                if (!apiUrl.equals(url)) {
                    Intent intent = new Intent(getContext(), PTHTipsWebActivity.class);
                    intent.putExtra("TIPS_WEB_URL", url);
                    startActivity(intent);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The flag lasts until onPageFinished, so the finish callback for the failed load
                // does not show the WebView again.
                hasReceivedError = true;
                webView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The indicator is shown only while the fragment is visible; the host must be a
                // BaseActivity for the cast to succeed.
                if (visibleToUser) {
                    ((BaseActivity) getActivity()).showWaitLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!hasReceivedError) {
                    webView.setVisibility(View.VISIBLE);
                    netErrorView.setVisibility(View.GONE);
                }
                // The flag resets after every finished load, so the next load starts clear.
                // finishRefresh ends the pull-to-refresh spinner whether the load succeeded or
                // not.
                hasReceivedError = false;
                refreshLayout.finishRefresh();
                if (visibleToUser) {
                    ((BaseActivity) getActivity()).dismissLoading();
                }
            }
        });
    }

    /**
     * Time of the last accepted navigation in shouldOverrideUrlLoading; the starting value of 0
     * lets the first one through.
     */
    private long lastClickTime = 0;
    /**
     * Set in onReceivedError and cleared in onPageFinished.
     */
    private boolean hasReceivedError = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is torn down with the view hierarchy, since onCreateView makes a new one,
        // and the field is nulled to mark it gone.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }
}
