/*
 * Decides how the study planners' page loads in WebTeacherActivity. Links load in the same
 * WebView. A finished page fades in with the activity's alphaAnim. A load error hides the WebView
 * and shows noNetworkLayout and backIcon. onPageFinished checks that layout, so a failed load is
 * not faded back in.
 */
package duia.com.ssx.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loading of the study planners' page: links stay in the WebView, a loaded page fades in, and a
 * page that fails gives way to the no-network layout with its retry and back buttons.
 */
public class TeacherWebClient extends WebViewClient {

    private final WebTeacherActivity activity;

    public TeacherWebClient(WebTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loading the URL here keeps the navigation inside this WebView.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // WebView also reports a page as finished after an error. Testing the no-network layout
        // keeps the failed page hidden.
        if (activity.noNetworkLayout.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(activity.alphaAnim);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.setVisibility(View.GONE);
        activity.noNetworkLayout.setVisibility(View.VISIBLE);
        // The back icon is shown with the error layout, so the user can leave the failed page.
        activity.backIcon.setVisibility(View.VISIBLE);
    }
}
