/*
 * Stand-in for AgentWeb's WebChromeClient (AgentWeb 4.x, served only by JitPack): the platform's
 * client, which AgentWeb hands its web view.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
