/*
 * Stand-in for AgentWeb 4.x's chrome client (com.just.agentweb, served only from JitPack): a plain
 * WebChromeClient.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
