/*
 * Drives XNWebContentActivity's loading dialog and the swap between its WebView and noteLayout
 * from WebViewClient callbacks. The failed flag ties together the callbacks of one load:
 * onPageStarted clears it, onReceivedError sets it, and onPageFinished reads it.
 */
package duia.com.ssx.activity.main;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loading of XNWebContentActivity's page: the loading dialog while a page loads, links kept in
 * the WebView, and the no-network note (tap to reload) in place of a page that failed.
 */
public class ContentWebClient extends WebViewClient {

    private final XNWebContentActivity activity;
    /**
     * True once the current load has reported an error; reset at each page start.
     */
    private boolean failed;

    public ContentWebClient(XNWebContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url here and returning true keeps navigation in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        failed = false;
        activity.showLoadingDialog();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.dismissLoadingDialog();
        // Without this check, the finish of a failed load would hide the note that onReceivedError
        // showed and reveal the blank WebView.
        if (!failed) {
            activity.noteLayout.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        failed = true;
        activity.dismissLoadingDialog();
        view.setVisibility(View.GONE);
        activity.noteLayout.setVisibility(View.VISIBLE);
    }
}
