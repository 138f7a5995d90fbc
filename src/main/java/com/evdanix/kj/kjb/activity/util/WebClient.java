/*
 * Keeps navigation inside WebViewActivity's WebView. A finished page closes the dialog and may set
 * the bar title, and an error swaps the view for nonetworkLayout.
 */
package com.evdanix.kj.kjb.activity.util;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The browser's pages: links open in it; a loaded page ends the loading dialog and, without a
 * title given by the caller, names the bar; a page that fails shows "no network" with its
 * retry button.
 */
public class WebClient extends WebViewClient {

    private final WebViewActivity activity;

    public WebClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in the same view and returning true keeps every link inside this WebView
        // rather than handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.dismissProgressDialog();
        // A titleStr from the caller wins; the page's title is used only when titleStr is empty
        // and the page has a title.
        if (TextUtils.isEmpty(activity.titleStr) && !TextUtils.isEmpty(view.getTitle())) {
            activity.barTitle.setText(view.getTitle());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.dismissProgressDialog();
        // The WebView is hidden so the failed page does not show alongside the no-network layout.
        view.setVisibility(View.GONE);
        activity.nonetworkLayout.setVisibility(View.VISIBLE);
    }
}
