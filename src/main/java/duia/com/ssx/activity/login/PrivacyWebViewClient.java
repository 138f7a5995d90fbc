/*
 * Handles two WebView hooks: link clicks load in the same view, and a load error swaps the view
 * for the error picture from the host's layout.
 */
package duia.com.ssx.activity.login;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdanix.jsssx.R;

/**
 * Keeps the privacy statement's links inside the page's WebView; when the page cannot be loaded,
 * shows the connection-error picture in its place, as PrivacyActivity does when offline.
 */
class PrivacyWebViewClient extends WebViewClient {

    private final PrivacyActivity host;

    PrivacyWebViewClient(PrivacyActivity host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl keeps the link inside this WebView instead of letting the
        // system pick another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The WebView stays hidden after an error; nothing here shows it again.
        view.setVisibility(View.GONE);
        host.findViewById(R.id.conn_error_img).setVisibility(View.VISIBLE);
    }
}
