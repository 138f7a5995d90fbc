/*
 * Stand-in for AgentWeb's WebViewClient (AgentWeb 4.x, served only by JitPack): the platform's
 * client, which AgentWeb hands its web view.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
