/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb, served only by JitPack): a WebView added to a
 * parent layout, with the clients given to its builder, JavaScript on, its JS objects and its
 * life cycle; when the page's main frame fails to load, the builder's error layout takes the web
 * view's place until a tap on it (or on its retry view) loads the page again. It draws no progress
 * indicator. Only the members the app calls.
 */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public static class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams params;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return new IndicatorBuilder(this);
        }
    }

    public static class IndicatorBuilder {
        private final AgentBuilder b;

        IndicatorBuilder(AgentBuilder b) {
            this.b = b;
        }

        public CommonBuilder useDefaultIndicator() {
            return new CommonBuilder(b);
        }

        public CommonBuilder closeIndicator() {
            return new CommonBuilder(b);
        }
    }

    public static class CommonBuilder {
        private final AgentBuilder b;
        private android.webkit.WebChromeClient chromeClient;
        private android.webkit.WebViewClient viewClient;
        private int errorLayout;
        private int errorClickId = -1;

        CommonBuilder(AgentBuilder b) {
            this.b = b;
        }

        public CommonBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(android.webkit.WebViewClient client) {
            viewClient = client;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            // Ignores the type; AgentWeb keeps it and uses it when checking the objects passed to
            // addJavaObject.
            return this;
        }

        public CommonBuilder closeWebViewClientHelper() {
            // Does nothing here; in AgentWeb it turns off the default client helper that handles
            // links other than web pages.
            return this;
        }

        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public PreAgentWeb createAgentWeb() {
            WebView view = new WebView(b.activity);
            view.getSettings().setJavaScriptEnabled(true);
            if (chromeClient != null) {
                view.setWebChromeClient(chromeClient);
            }
            if (viewClient != null) {
                view.setWebViewClient(viewClient);
            }
            b.parent.addView(view, b.params);
            // The error layout appears only when the client given is this package's WebViewClient;
            // AgentWeb shows it whatever client is set.
            if (errorLayout != 0 && viewClient instanceof WebViewClient) {
                ((WebViewClient) viewClient).onMainFrameError = () -> showError(view);
            }
            return new PreAgentWeb(new AgentWeb(view));
        }

        private void showError(WebView view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            View error = LayoutInflater.from(b.activity).inflate(errorLayout, b.parent, false);
            View retry = errorClickId == -1 ? error : error.findViewById(errorClickId);
            view.setVisibility(View.GONE);
            b.parent.addView(error, b.params);
            if (retry != null) {
                retry.setOnClickListener(v -> {
                    b.parent.removeView(error);
                    view.setVisibility(View.VISIBLE);
                    view.reload();
                });
            }
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb web;

        PreAgentWeb(AgentWeb web) {
            this.web = web;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            web.webView.loadUrl(url);
            return web;
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            // Resumes only this view; AgentWeb's life cycle also resumes WebView timers, which
            // onPause here in turn leaves running.
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            // Destroys the view directly, without first detaching and clearing it as AgentWeb
            // does.
            webView.destroy();
        }
    }

    public class JsInterfaceHolder {
        @SuppressLint("JavascriptInterface")
        public JsInterfaceHolder addJavaObject(String name, Object o) {
            webView.addJavascriptInterface(o, name);
            return this;
        }
    }
}
