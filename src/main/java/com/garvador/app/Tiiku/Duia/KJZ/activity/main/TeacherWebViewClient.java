/*
 * Web client of the study planner page that fades in each finished page and shows
 * WebTeacherActivity's no-network layout on errors.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The study planner's web client: links open in the page itself, a loaded page fades in, and a
 * page that cannot load gives way to the no-network view and the back icon.
 */
public class TeacherWebViewClient extends WebViewClient {

    private final WebTeacherActivity activity;

    public TeacherWebViewClient(WebTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the url keeps every link inside this WebView.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The activity's alphaAnim runs after every finished load, including links followed within
        // the page.
        view.startAnimation(activity.alphaAnim);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Unlike the other web clients, this one does not hide the web view. It shows the
        // no-network layout and the back icon over it.
        activity.noNetworkLayout.setVisibility(View.VISIBLE);
        activity.backImage.setVisibility(View.VISIBLE);
    }
}
