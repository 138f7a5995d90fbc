/*
 * Web client of the ad screen that reaches back into AdMsgActivity's title view, web view and
 * no-network layout as the page loads or fails.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The ad page's web client: links open in the page itself, the title bar shows the page's title,
 * and a page that cannot load gives way to the no-network view.
 */
public class AdWebViewClient extends WebViewClient {

    private final AdMsgActivity activity;

    public AdWebViewClient(AdMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url here and returning true keeps every link inside this WebView rather than
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs on each finished load, including links followed inside the page, so the title
        // always tracks the current page.
        activity.titleView.setText(view.getTitle());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Nothing in this client brings the web view back once an error has hidden it.
        activity.noNetLayout.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.GONE);
    }
}
