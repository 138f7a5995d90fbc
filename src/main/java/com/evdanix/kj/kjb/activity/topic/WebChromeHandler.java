/*
 * Moves a page video's custom view into activity.videoview and back. xCustomView and
 * xCustomViewCallback are shared state on the activity: both are set in onShowCustomView and both
 * are cleared in onHideCustomView. A non-null xCustomView therefore means full screen is on.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;

/**
 * The topic page's WebChromeClient: a video of the page goes full screen in landscape (in the
 * video_view frame, over the page) and comes back with {@link #onHideCustomView()} (back, or the
 * full-screen back icon).
 */
public class WebChromeHandler extends WebChromeClient {

    private final NewsDetailActivity activity;

    public WebChromeHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second full-screen request while one is showing is turned down at once by telling
        // WebView that the new view was hidden.
        if (activity.xCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.webView.setVisibility(View.GONE);
        activity.videoview.addView(view);
        activity.videoview.setVisibility(View.VISIBLE);
        activity.xCustomView = view;
        activity.xCustomViewCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        // Back in landscape comes here; the screen turns back to portrait in any case.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Without a custom view there is nothing to undo beyond the orientation.
        if (activity.xCustomView == null) {
            return;
        }
        activity.xCustomView.setVisibility(View.GONE);
        activity.videoview.removeView(activity.xCustomView);
        activity.videoview.setVisibility(View.GONE);
        activity.xCustomView = null;
        // The callback is told only after the view is removed from videoview, so WebView can take
        // its view back; the page is made visible last.
        activity.xCustomViewCallback.onCustomViewHidden();
        activity.xCustomViewCallback = null;
        activity.webView.setVisibility(View.VISIBLE);
    }
}
