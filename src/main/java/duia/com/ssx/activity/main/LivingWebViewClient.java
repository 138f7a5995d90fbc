/*
 * Loads every requested url in the same WebView and returns true, so no link leaves the live class
 * page for another app.
 */
package duia.com.ssx.activity.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the links of the live class page inside the page's WebView. */
public class LivingWebViewClient extends WebViewClient {

    public LivingWebViewClient(LivingActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
