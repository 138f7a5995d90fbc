/*
 * Stand-in for AgentWeb's WebViewClient (AgentWeb 4.x, served only by JitPack): the platform's
 * client, which AgentWeb hands its web view; a failed main frame shows AgentWeb's error layout.
 */
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    Runnable onMainFrameError;

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Reacts only to this API 23+ callback; AgentWeb also handles the older errorCode
        // overload.
        if (onMainFrameError != null && request != null && request.isForMainFrame()) {
            onMainFrameError.run();
        }
    }
}
