/*
 * Sends every link back into the same WebView and, on a load error, shows noNetLayout. Nothing
 * here hides that layout again, so a later good load leaves it visible unless the activity hides
 * it.
 */
package duia.com.ssx.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loading of the web handout: links stay in the WebView, and a page that fails gives way to the
 * no-network layout with its retry button.
 */
public class LectureWebClient extends WebViewClient {

    private final WebLectureActivity activity;

    public LectureWebClient(WebLectureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.noNetLayout.setVisibility(View.VISIBLE);
    }
}
