/*
 * Shows the VIP product page in an AgentWeb-managed WebView and turns taps on the page's
 * openmember links into native actions. The WebViewClient decodes each requested URL. For an
 * openmember link it logs a click, then does one of three things: sends a logged-out user to login
 * and reloads the list, starts the VipPayPresenter2 pay flow, or opens VipServicePayActivity once
 * a discount has been stored by onProductSelected or onProductBuy. initData builds the web view,
 * initListeners attaches the presenter, and onDetach tears both down.
 */
package com.evdanix.app.pthcore.activity.vip.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import com.evdanix.app.pthbase.base.BaseFragment
import com.evdanix.app.pthcore.R
import com.evdanix.app.pthcore.activity.vip.exam.Discount
import com.evdanix.app.pthcore.activity.vip.pay.VipPayPresenter2
import com.evdanix.app.pthcore.activity.vip.pay.VipProductContract
import com.evdanix.app.pthcore.activity.vip.ui.coupon.CouponDialog
import com.evdanix.app.pthcore.activity.vip.util.VipHelper
import com.evdanix.app.pthcore.event.EventKeys
import com.evdanix.app.pthcore.event.EventNames
import com.evdanix.app.pthcore.utils.PthUtils
import com.evdanix.app.pthcore.utils.UserUtils
import com.evdanix.app.pthcore.utils.ScreenUtils.DisplayUtil
import com.evdanix.puwmanager.PopupWindowManager
import com.evdanix.v2tongji.TongJiTracker
import com.jakewharton.rxbinding2.view.RxView
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import io.reactivex.functions.Consumer
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

class VipServiceWebPayFragment : BaseFragment(), VipProductContract.VipProductPresenter {

    /**
     * Set from AgentWeb, then replaced by the view passed to each shouldOverrideUrlLoading call;
     * onDetach sets it back to null.
     */
    private var webView: WebView? = null
    private var agentWeb: AgentWeb? = null
    private lateinit var webViewClient: WebViewClient
    private lateinit var webChromeClient: WebChromeClient

    /**
     * Null until onProductSelected or onProductBuy stores one; it decides whether an openmember
     * tap calls startPay or opens VipServicePayActivity.
     */
    private var discount: Discount? = null
    /**
     * Set to true when a logged-out tap sends the user to login.
     */
    private var needRefresh: Boolean = false
    /*********************               数据                     ********************/
    private val presenterHolder: VipPayPresenter2 by lazy { VipPayPresenter2() }

    /**
     * Each of these is looked up again on every access through requireView, so using one before
     * onCreateView or after the view is destroyed throws.
     */
    private val mRlVipNoBuy: View get() = requireView().findViewById(R.id.mRlVipNoBuy)
    private val webViewContainer: ViewGroup get() = requireView().findViewById(R.id.webViewContainer)
    private val mIvBack: ImageView get() = requireView().findViewById(R.id.mIvBack)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The inflated layout must contain mRlVipNoBuy, webViewContainer and mIvBack, because the
        // getters above look them up by id.
        return inflater.inflate(R.layout.pth_activity_vip_buy_tip, container, false)
    }

    override fun initData() {
        //初始化状态栏
        com.f.a.b_2.c(activity)
        //初始化尺寸
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, a top padding equal to the status bar height keeps the content
            // below the status bar.
            mRlVipNoBuy.setPadding(
                    0,
                    DisplayUtil.getStatusBarHeight(activity),
                    0,
                    0
            )
        }
        webChromeClient = WebChromeClient()
        webViewClient = object : WebViewClient() {
            // This string overload decides every URL; the request overload below forwards to it.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                try {
                    webView = view!!
                    var dataStr: String = url
                    //先把 %20 换成 +，并转义 : 和 /，再统一解码
                    dataStr = dataStr.replace(
                            "%20".toRegex(),
                            "\\+"
                    )
                    dataStr = dataStr.replace(":".toRegex(), "%3A")
                    dataStr = dataStr.replace("/".toRegex(), "%2F")
                    // A malformed % sequence makes decode throw; the catch then sends the URL to
                    // the default handling.
                    dataStr = URLDecoder.decode(dataStr, "utf-8")//解码

                    // Only the http scheme with the host spelled openmember or openMember matches;
                    // every other URL is left to the WebView.
                    if (!dataStr.isBlank() && dataStr.contains(":") && (dataStr.startsWith("http://openmember/") || dataStr.startsWith(
                                    "http://openMember/"
                            ))
                    ) {
                        //购买点击
                        TongJiTracker().track(
                                EventNames.clickEventName(EventKeys.VipPay.key, "pay_comfirm")
                        )
                        if (!UserUtils.isLoggedIn()) {
                            //跳转登陆
                            needRefresh = true
                            PthUtils.openLoginAndTrack(
                                    activity,
                                    "goods_list",
                                    "r_tsspgmzc_goodsregister"
                            )
                            // The list page is loaded again in place of the intercepted link,
                            // while the login screen opens on top.
                            webView?.loadUrl(VipHelper.getVipListUrl())
                        } else {
                            if (discount == null) {
                                getPayPresenter().startPay(this@VipServiceWebPayFragment)
                            } else {
                                discount?.let {
                                    VipServicePayActivity.start(activity!!, it)
                                }
                            }
                        }
                        // Returning true stops the WebView from navigating to the openmember URL
                        // itself.
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This path takes non-matching URLs and any exception thrown above.
                return super.shouldOverrideUrlLoading(view, url)
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
            ): Boolean {
                webView = view
                val url = request.url.toString()
                // On API 21 and later, requests arrive here and go through the same decoding and
                // matching as the string overload.
                return shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The layer goes from the software type set in initData to hardware once a
                    // page finishes loading; this uses the webView field, not the view argument.
                    webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }
            }
        }
        try {
            // The page opens at VipHelper.getVipListUrl(); a main-frame load error shows the retry
            // layout, whose tv_retry view is the retry control.
            agentWeb = AgentWeb.with(this)
                    .setAgentWebParent(
                            webViewContainer,
                            RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT
                            )
                    )
                    .useDefaultIndicator()
                    .setWebViewClient(webViewClient)
                    .setWebChromeClient(webChromeClient)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setMainFrameErrorView(R.layout.pth_stateview_base_retry, R.id.tv_retry)
                    .createAgentWeb()
                    .ready()
                    .go(VipHelper.getVipListUrl())

            // If AgentWeb setup throws, the exception is printed and webView stays null, so the
            // safe calls below skip the cache clearing and settings.
            webView = agentWeb?.webCreator!!.webView
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This runs after go() has started the first load.
        webView?.clearCache(true)
        webView?.clearHistory()

        webView?.settings?.let {
            it.javaScriptEnabled = true
            it.domStorageEnabled = true
            it.databaseEnabled = true
            it.allowFileAccess = true
            it.builtInZoomControls = true
            it.saveFormData = true
            it.builtInZoomControls = true
            it.loadWithOverviewMode = true
            it.blockNetworkImage = false
            it.loadsImagesAutomatically = true //支持自动加载图片
            it.blockNetworkImage = false
            it.setRenderPriority(WebSettings.RenderPriority.HIGH)
            if (Build.VERSION.SDK_INT >= 21) {
                it.mixedContentMode = 0
            }
            it.setAppCacheEnabled(true)
            it.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }
    }

    /**
     * The teardown blanks the page and removes the view from its parent before destroying it. Any
     * exception stops the remaining steps and is only printed.
     */
    override fun onDetach() {
        super.onDetach()
        try {
            getPayPresenter().detachView()
            webView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView?.clearHistory()
            (webView?.parent as ViewGroup).removeView(webView)
            webView?.destroy()
            webView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initListeners() {
        // The presenter is attached here, before any openmember tap can call startPay on it;
        // onDetach detaches it.
        getPayPresenter().attachView(this)
        getPayPresenter().bindLifecycle(this)
    }

    override fun initEvents() {
        RxView
                .clicks(mIvBack)
                .throttleLatest(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(t: Any?) {
                        activity?.finish()
                    }

                })
    }

    /**
     * Keeps the chosen discount, so the next openmember click opens VipServicePayActivity, and
     * shows the coupon dialog through PopupWindowManager.
     */
    override fun onProductSelected(disCount: Discount) {
        discount = disCount
        val dialog = CouponDialog(activity)
        dialog.setCallback(disCount)
        PopupWindowManager.getInstance().addPopup(
                dialog,
                3000
        )
    }

    override fun onProductBuy(disCount: Discount) {
        // Unlike onProductSelected, this stores the discount without showing a dialog; the next
        // openmember tap opens VipServicePayActivity.
        discount = disCount
    }

    /**
     * The lazy delegate creates the single VipPayPresenter2 on first access, and every later call
     * returns that same instance.
     */
    private fun getPayPresenter(): VipPayPresenter2 =
            presenterHolder

    override fun initViews() {
    }
}
