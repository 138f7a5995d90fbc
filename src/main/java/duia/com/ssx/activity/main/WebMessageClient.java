/*
 * Controls loading of the notice page in WebMessageShowActivity. Links load in the same WebView,
 * and a load error hides the WebView and shows the activity's noNetworkLayout.
 */
package duia.com.ssx.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loading of the notice page: links stay in the page's WebView, and a page that fails gives way
 * to the no-network layout with its retry button.
 */
public class WebMessageClient extends WebViewClient {

    private final WebMessageShowActivity activity;

    public WebMessageClient(WebMessageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loading it here keeps navigation in this WebView rather than
        // handing it to another app.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.setVisibility(View.GONE);
        // Only the error layout is shown; nothing here makes the WebView visible again.
        activity.noNetworkLayout.setVisibility(View.VISIBLE);
    }
}
