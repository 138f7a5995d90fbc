/*
 * Keeps navigation of the live-class page inside its WebView and hides the activity's progress bar
 * when a page finishes loading.
 */
package com.evdanix.kj.kjb.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The live-class page: links open in it; the progress bar goes once a page has loaded. */
class WebClient extends WebViewClient {

    private final WebViewActivity activity;

    WebClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url here and returning true stops the system from handing the link to
        // another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
