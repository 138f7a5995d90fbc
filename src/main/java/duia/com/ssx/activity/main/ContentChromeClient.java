/*
 * Copies each page title the WebView reports into XNWebContentActivity's titleView, so the bar
 * follows navigation within the page; the superclass call runs before the update.
 */
package duia.com.ssx.activity.main;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the title of XNWebContentActivity's page in its bar. */
public class ContentChromeClient extends WebChromeClient {

    private final XNWebContentActivity activity;

    public ContentChromeClient(XNWebContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleView.setText(title);
    }
}
