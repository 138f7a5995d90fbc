/*
 * Web client of the notice page that switches WebMessageShowActivity between its web view and its
 * no-network layout.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The notice page's web client: links open in the page itself, and a page that cannot load gives
 * way to the no-network view with its retry button.
 */
public class MessageWebViewClient extends WebViewClient {

    private final WebMessageShowActivity activity;

    public MessageWebViewClient(WebMessageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the url keeps navigation inside this WebView.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On a load error the web view is hidden and only the no-network layout stays visible.
        activity.noNetworkLayout.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.GONE);
    }
}
