/*
 * Shows a web page inside an AgentWeb-managed WebView, set up from the intent extras that start
 * places. onCreate reads the extras, builds the web view and wires the back and share buttons. The
 * back button and the system back key both go through handleBack, which either steps back in page
 * history or destroys the WebView and finishes. Sharing fetches share text from KetangApi on the
 * io scheduler and handles the reply on the main thread. The webView field is shared with the
 * inner clients: shouldOverrideUrlLoading reassigns it, onPageFinished changes its layer type, and
 * closeWebView and onDestroy null it once it is destroyed.
 */
package com.evdanix.app.pthcore.activity.webview

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.blankj.utilcode.util.ToastUtils
import com.evdanix.app.pthbase.stats.EventTracker
import com.evdanix.app.pthcore.R
import com.evdanix.app.pthcore.api.KetangApi
import com.evdanix.app.pthcore.bean.PTHShareContentVo
import com.evdanix.app.pthcore.init.AppConfig
import com.evdanix.library.share.ShareUtils
import com.f.a.b_2
import com.jakewharton.rxbinding2.view.RxView
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class NewCommonWebActivity : RxAppCompatActivity() {
    private var webView: WebView? = null
    private var url: String? = null
    private var title: String? = null
    /**
     * When true, titles reported by the loaded page replace the header text; otherwise the header
     * keeps the title passed in.
     */
    private var dynamicTitle = false
    /**
     * -1 hides the share button; any other value is sent to getCommonShare as the share type.
     */
    private var type = -1

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, url: String, title: String,
                  dynamicTitle: Boolean, type: Int = -1) {
            val intent = Intent(context, NewCommonWebActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
                putExtra("dynamic_title", dynamicTitle)
                putExtra("type", type)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_common_web)

        b_2.a(this, Color.TRANSPARENT)
        b_2.b(this)

        // initData runs first because it fills url, which initWebView loads.
        initData(intent.extras)
        initWebView()

        initClickListeners()
    }

    private fun initClickListeners() {
        // throttleFirst acts on the first tap and ignores further taps for 500 ms, so a double tap
        // does not go back twice.
        RxView.clicks(findViewById<ImageView>(R.id.iv_back))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { handleBack() }

        // The one-second throttle keeps rapid taps from starting several share requests at once.
        RxView.clicks(findViewById<ImageView>(R.id.iv_share))
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                shareContent()
            }
    }

    private fun initData(extras: Bundle?) {
        // With no extras, url stays null and the blank check below finishes the activity.
        if (extras != null) {
            url = extras.getString("url")
            title = extras.getString("title")
            dynamicTitle = extras.getBoolean("dynamic_title", false)
            type = extras.getInt("type", -1)
        }
        if (url.isNullOrBlank()) {
            ToastUtils.showShort("链接异常,重启app后重试!")
            finish()
            return
        }
        // A null or blank title leaves the layout's own header text in place.
        title?.let {
            if (it.isNotBlank()) {
                findViewById<TextView>(R.id.tv_title).text = it
            }
        }
        // The share button is only shown when a share type was given.
        if (type == -1) {
            findViewById<ImageView>(R.id.iv_share).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
        }
    }

    private fun initWebView() {
        // AgentWeb creates the WebView inside web_container with -1 (MATCH_PARENT) for both sizes,
        // shows its default progress indicator, uses the no-network layout for main-frame errors
        // and starts loading url.
        val web = AgentWeb.with(this)
            .setAgentWebParent(findViewById<LinearLayout>(R.id.web_container),
                RelativeLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebViewClient(ContentWebViewClient())
            .setWebChromeClient(ContentWebChromeClient())
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setMainFrameErrorView(R.layout.pth_webview_nonet_layout, -1)
            .createAgentWeb()
            .ready()
            .go(url)

        webView = web.webCreator.webView

        // On API 19 and above the page first loads with a software layer; onPageFinished switches
        // it to hardware.
        if (Build.VERSION.SDK_INT >= 19) {
            webView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    private fun shareContent() {
        // bindToLifecycle disposes the request when the activity's lifecycle ends, so the result
        // is never delivered to a finished activity.
        EventTracker.onEvent(this, "guanggao_share")
        KetangApi.getService().getCommonShare(
            AppConfig.getInstance().appType, type)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleShareContent(it)
            }, ShareErrorConsumer)
    }

    private fun handleShareContent(vo: PTHShareContentVo) {
        val resInfo = vo.resInfo
        // Sharing needs state 0 and a non-null resInfo; any other reply shows the same toast as a
        // failed request.
        if (vo.state == 0 && resInfo != null) {
            // The activity's title and starting url are shared together with the server's
            // txContent and txUrl.
            ShareUtils.share(this@NewCommonWebActivity, title, resInfo.txContent, url, resInfo.txUrl, null, null)
        } else {
            ToastUtils.showShort("该功能暂未开通")
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    private fun handleBack() {
        webView?.let {
            // Goes back only while there is history and the current page is neither about:blank
            // nor the starting url. For example, after opening A and following a link to B, back
            // returns to A, and pressing back on A closes the screen. If webView is already null,
            // nothing happens.
            if (it.canGoBack() && it.url != "about:blank" && it.url != url) {
                it.goBack()
            } else {
                closeWebView()
            }
        }
    }

    private fun closeWebView() {
        // Loads about:blank before destroy and then nulls the field, so onDestroy skips this
        // teardown later.
        webView?.let {
            it.removeAllViews()
            it.loadUrl("about:blank")
            it.destroy()
            webView = null
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Declared inner so that it can read and write the activity's webView field.
     */
    inner class ContentWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (Build.VERSION.SDK_INT >= 19) {
                webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?,
                                              request: WebResourceRequest?): Boolean {
            // On API 21 and above, requests are forwarded to the string overload so that both
            // paths follow the same rules.
            return shouldOverrideUrlLoading(view, request!!.url.toString())
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            webView = view
            // Plain http URLs containing ".qq." are loaded in this same view.
            if (url!!.startsWith("http://") && url.contains(".qq.")) {
                Log.d("NewCommonWebActivity", "startsWith : $url")
                view?.loadUrl(url)
                return true
            }
            // Other URLs containing ".qq." go to ACTION_VIEW. If no app handles them,
            // startActivity throws, a toast is shown and false lets the WebView try the URL
            // itself. Every other URL returns false and loads normally.
            if (url.contains(".qq.")) {
                try {
                    Log.d("NewCommonWebActivity", "shouldOverrideUrlLoading : $url")
                    val intent = Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse(url)
                    }
                    startActivity(intent)
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showShort("您尚未安装qq")
                    return false
                }
            }
            return false
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?,
                                        error: SslError?) {
            // Any SSL error cancels the load instead of continuing.
            handler?.cancel()
        }
    }

    inner class ContentWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // A null title from the page never overwrites the header.
            if (dynamicTitle && title != null) {
                findViewById<TextView>(R.id.tv_title).text = title
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the teardown in closeWebView for when the activity is destroyed some other way.
        webView?.let {
            it.removeAllViews()
            it.loadUrl("about:blank")
            it.destroy()
            webView = null
        }
    }

    /**
     * A stateless error callback that ignores the throwable and always shows the same toast as an
     * unusable share reply.
     */
    private object ShareErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            showToastError(throwable)
        }

        private fun showToastError(throwable: Throwable) {
            ToastUtils.showShort("该功能暂未开通")
        }
    }
}
