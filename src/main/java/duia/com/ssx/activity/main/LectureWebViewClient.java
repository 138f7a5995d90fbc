/*
 * Ends LectureContentActivity's progress dialog when the handout page finishes or fails; on an
 * error the WebView is hidden and connErrorImage shown, and the dialog may be dismissed again when
 * the page finishes.
 */
package duia.com.ssx.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The handout page has loaded (loading dialog closes) or could not load (error image shows). */
public class LectureWebViewClient extends WebViewClient {

    private final LectureContentActivity activity;

    public LectureWebViewClient(LectureContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.dismissProgressDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.dismissProgressDialog();
        activity.webView.setVisibility(View.GONE);
        activity.connErrorImage.setVisibility(View.VISIBLE);
    }
}
