/*
 * Runs the VIP order checkout screen: it shows a product's price next to a coupon passed in the
 * start intent, lets the user pick Alipay or WeChat, and drives payment through VipPayPresenter,
 * which reaches this screen through the PayContract.PayView overrides. Data flows in this order:
 * showProduct fills productId and the prices, the pay-type popup calls createOrder, showOrder asks
 * the presenter to pay, and showError starts the Alipay task or the WeChat request. Alipay results
 * come back in PayResultHandler, which finds the screen through the static instance set in
 * initViews and cleared in onDestroy. Success ends in showLoading, which finishes the screen.
 * VipHelper.testMode is shared state that showError sets, onResume consumes and onDestroy clears.
 */
package com.evdanix.app.pthcore.activity.vip.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evdanix.app.pthbase.base.BaseActivity
import com.evdanix.app.pthcore.PthResources
import com.evdanix.app.pthcore.activity.vip.exam.Discount
import com.evdanix.app.pthcore.activity.vip.exam.Order
import com.evdanix.app.pthcore.activity.vip.exam.VipProductInfo
import com.evdanix.app.pthcore.activity.vip.util.VipHelper
import com.evdanix.app.pthcore.activity.vip.pay.PayContract
import com.evdanix.app.pthcore.activity.vip.pay.VipPayPresenter
import com.evdanix.app.pthcore.event.EventKeys
import com.evdanix.app.pthcore.event.EventNames
import com.evdanix.app.pthcore.init.AppConfig
import com.evdanix.app.pthcore.utils.BannerJumpUtils
import com.evdanix.app.pthcore.utils.DateUtils2
import com.evdanix.app.pthcore.utils.OnlineConfigManager
import com.evdanix.app.pthcore.utils.UrlUtils
import com.evdanix.app.pthcore.utils.ScreenUtils.DisplayUtil
import com.evdanix.v2tongji.TongJiTracker
import com.f.a.b_2
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import pay.alipay.AlipayResult
import pay.clientZfb.AlipayResponse
import pay.clientZfb.AlipayTask
import pay.clientZfb.PayConfig
import pay.clientZfb.R
import pay.clientZfb.paypost.PayListEntity
import pay.clientZfb.paypost.PayPresenter
import pay.clientZfb.paypost.WxPayBean
import pay.clientZfb.paypost.creater.PayCreater

/**
 * 会员订单支付界面
 */
class VipServicePayActivity : BaseActivity(), PayContract.PayView {
    /**
     * Sum shown as the original price: the coupon money from setBundleListener plus the product
     * price from showProduct. For example, a 20 coupon and a 79 product give 99 in mTvNowMoney,
     * while mPayValue shows 79.
     */
    private var totalMoney = 0.0f
    /**
     * Read from the "DISCOUNT" extra in initListeners. When it is null, no discount is added and
     * tapping the coupon row does nothing.
     */
    private var discount: Discount? = null
    private var payType = 1 //1:支付宝支付，2：微信支付
    /**
     * Handed to every AlipayTask. It is built as a field with the no-argument Handler constructor,
     * so it uses the looper of the thread that creates the activity.
     */
    private val resultHandler = PayResultHandler()
    /**
     * Set by showOrder. showError reads its id to start the chosen payment.
     */
    private var orderBean: Order? = null

    /**
     * Created on first use. It is attached in initEvents and detached in onDestroy.
     */
    private val presenter by lazy { VipPayPresenter() }

    /**
     * Replaced each time the coupon popup opens. onBackPressed and hidePopup work on the latest
     * pair, and favLayout is the inner panel that gets animated.
     */
    private var favPopup: PopupWindow? = null
    private var favLayout: View? = null

    private var payTypeLayout: View? = null
    private var payTypePopup: PopupWindow? = null
    /**
     * Null until showProduct runs. The pay-type confirm button creates no order while it is null.
     */
    private var productId: String? = null
    //用来微信支付
    private lateinit var api: IWXAPI

    /**
     * Each of these getters calls findViewById on every access and caches nothing, so they resolve
     * only after setContentView in initViews.
     */
    private val mTvBaseMoney: TextView get() = findViewById(PthResources.Id.mTvBaseMoney)
    private val rl_about: View get() = findViewById(PthResources.Id.rl_about)
    private val pth_iv_exam_close: ImageView get() = findViewById(PthResources.Id.pth_iv_exam_close)
    private val mRlFavLayout: View get() = findViewById(PthResources.Id.mRlFavLayout)
    private val mRlBottom: RelativeLayout get() = findViewById(PthResources.Id.mRlBottom)
    private val mTvSubmitOrder: TextView get() = findViewById(PthResources.Id.mTvSubmitOrder)
    private val mTvPayTitle: TextView get() = findViewById(PthResources.Id.mTvPayTitle)
    private val mTvNowMoney: TextView get() = findViewById(PthResources.Id.mTvNowMoney)
    private val mPayValue: TextView get() = findViewById(PthResources.Id.mPayValue)
    private val mIvHeadImageView: ImageView get() = findViewById(PthResources.Id.mIvHeadImageView)
    private val mTvFavValue: TextView get() = findViewById(PthResources.Id.mTvFavValue)
    private val mTvFavMoneyTip: TextView get() = findViewById(PthResources.Id.mTvFavMoneyTip)

    override fun onResume() {
        super.onResume()
        // showError sets this flag before paying, so returning to the screen asks the server for
        // the VIP state (up to 5 more tries on errors) once; a VIP user's screen then closes as
        // paid. Clearing the flag first keeps later resumes from asking again.
        if (VipHelper.testMode) {
            VipHelper.testMode = false
            presenter.retryCount = 5
            presenter.loadVipState(this as RxAppCompatActivity)
        }
    }

    override fun initViews() {
        b_2.a(this, 0)
        b_2.c(this)
        TongJiTracker().init(this)
        setContentView(PthResources.Layout.pth_activity_vip_pay)
        // Assigning flags replaces all of the paint's previous flags with strike-through alone, so
        // the base price is drawn crossed out. Anti-aliasing is then turned off explicitly.
        mTvBaseMoney.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        mTvBaseMoney.paint.isAntiAlias = false
        // Published through getActivity for PayResultHandler, and cleared again in onDestroy.
        instance = this

        // Top padding equal to the status bar height keeps the header below the status bar.
        rl_about.setPadding(0, DisplayUtil.getStatusBarHeight(this), 0, 0)
    }

    /**
     * api must exist before showError or isWeChatAvailable use it. It is created with the AppID
     * held by PayCreater.
     */
    override fun initData() {
        //用来微信支付
        api = WXAPIFactory.createWXAPI(this, PayCreater.getInstance().APPID)
    }

    override fun initListeners() {
        // The nullable cast turns a missing extra into null instead of throwing; an extra of
        // another type would throw ClassCastException. The value is then folded into the prices by
        // setBundleListener.
        discount = intent.getSerializableExtra("DISCOUNT") as Discount?
        setBundleListener(discount)
    }

    /**
     * Back closes the coupon popup first, then the pay-type popup, and leaves the screen only when
     * neither is showing.
     */
    override fun onBackPressed() {
        if (favPopup?.isShowing == true) {
            hidePopup(favPopup, favLayout)
        } else if (payTypePopup?.isShowing == true) {
            hidePopup(payTypePopup, payTypeLayout)
        } else {
            finish()
            super.onBackPressed()
        }
    }

    override fun initEvents() {
        //关闭本界面
        pth_iv_exam_close.setOnClickListener { finish() }
        //选择优惠券
        mRlFavLayout.setOnClickListener { discount?.let { showCouponPopup(mRlBottom, it) } }
        //提交订单
        mTvSubmitOrder.setOnClickListener {
            //点击支付
            TongJiTracker().track(EventNames.clickEventName(EventKeys.VipPay.key, "pay_submit"))
            // Opening the popup resets payType to its default, so a method chosen in an earlier
            // opening is not kept.
            showPayTypePopup(mRlBottom)
        }

        presenter.attach(this)
        presenter.loadProducts(this as RxAppCompatActivity)
    }

    /**
     * Clearing testMode keeps a later instance of the screen from running the VIP check in
     * onResume. Nulling instance makes PayResultHandler skip the screen work once the screen is
     * closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
        VipHelper.testMode = false
        instance = null
    }

    /**
     * Builds a new full-screen popup on each call. A null discount leaves the layout's default
     * texts in place. Any exception while building or showing is only printed, so the popup simply
     * does not appear.
     */
    private fun showCouponPopup(view: View, discount: Discount?) {
        try {
            val favView = LayoutInflater.from(this).inflate(PthResources.Layout.pth_vip_conpon_info_buy_dialog, null, false)
            favPopup = PopupWindow(favView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            //设置窗口的透明度 0-255, 0 完全是透明的 255 完全不透明
            favView.background.alpha = 60
            favLayout = favView.findViewById(PthResources.Id.mClFavLayout)
            //确定popupwindow的显示位置、x,y局部坐标距离
            val mLocation = IntArray(2)
            //获取在整个屏幕内的绝对坐标
            view.getLocationOnScreen(mLocation)
            //设置popupwindow外屏是否可点击
            favPopup?.isOutsideTouchable = true
            //点击popupwindow外让其消失
            favPopup?.setBackgroundDrawable(ColorDrawable(0))
            if (discount != null) {
                //优惠券实际减免金额
                favView.findViewById<TextView>(PthResources.Id.mTvFavMoneyValue).text = VipHelper.formatNumber(discount.money).toString()
                favView.findViewById<TextView>(PthResources.Id.tip).text = "已选择最大优惠券，抵扣 ¥" + VipHelper.formatNumber(discount.money).toString()
                //选择的优惠券有效期
                favView.findViewById<TextView>(PthResources.Id.mTvTimeData).text = DateUtils2.format(discount.startDate, VipHelper.dateFormat) + "-" + DateUtils2.format(discount.endDate, VipHelper.dateFormat)
            }
            // Both the confirm and close buttons only hide the popup: the coupon shown is fixed,
            // and no choice is stored.
            favView.findViewById<View>(PthResources.Id.mBtChoosePayType).setOnClickListener { hidePopup(favPopup, favLayout) }
            favView.findViewById<ImageView>(PthResources.Id.mIvClose).setOnClickListener {
                hidePopup(favPopup, favLayout)
            }
            //显示位置
            favPopup?.showAtLocation(view, Gravity.BOTTOM or Gravity.LEFT, 0, -mLocation[1])
            // The in animation plays on the inner panel, not on the popup window itself.
            val animation = AnimationUtils.loadAnimation(this, PthResources.Anim.pth_pop_in)
            favLayout?.startAnimation(animation)
            //显示动画
            favLayout?.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plays the out animation and hides the panel at once, then dismisses the window 400 ms later
     * on the main thread so the animation has time to run. bindToLifecycle drops the pending
     * dismiss if the screen is torn down first.
     */
    private fun hidePopup(pop: PopupWindow?, rl: View?) {
        Observable.just(1).delay(400, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { pop?.dismiss() }
        val animation = AnimationUtils.loadAnimation(this, PthResources.Anim.pth_pop_out)
        rl?.startAnimation(animation)
        //隐藏动画
        rl?.visibility = View.GONE
    }

    /**
     * Like showCouponPopup, this builds a fresh popup on each call and only prints exceptions.
     */
    private fun showPayTypePopup(view: View) {
        try {
            val payTypeView = LayoutInflater.from(this).inflate(PthResources.Layout.pth_vip_pay_type, null, false)
            payTypePopup = PopupWindow(payTypeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            //设置窗口的透明度 0-255, 0 完全是透明的 255 完全不透明
            payTypeView.background.alpha = 60
            payTypeLayout = payTypeView.findViewById(PthResources.Id.mClTypeLayout)
            //确定popupwindow的显示位置、x,y局部坐标距离
            val mLocation = IntArray(2)
            //获取在整个屏幕内的绝对坐标
            view.getLocationOnScreen(mLocation)
            //设置popupwindow外屏是否可点击
            payTypePopup?.isOutsideTouchable = true
            //点击popupwindow外让其消失
            payTypePopup?.setBackgroundDrawable(ColorDrawable(0))
            //点击空白处隐藏支付方式popupWindow
            payTypeView.setOnClickListener { payTypePopup?.dismiss() }
            //判断是否显示微信支付
            if (OnlineConfigManager.getInstance().isWechatVipPayEnabled) {
                // WeChat is preselected whenever the online config enables it. Otherwise its row
                // is removed and Alipay is the only choice.
                payType = 2
                payTypeView.findViewById<View>(PthResources.Id.mWeChatPay).visibility = View.VISIBLE
                payTypeView.findViewById<View>(PthResources.Id.mIvWeChatIvChoose).visibility = View.VISIBLE
                payTypeView.findViewById<View>(PthResources.Id.mIvAliPayIvChoose).visibility = View.INVISIBLE
            } else {
                payType = 1
                payTypeView.findViewById<View>(PthResources.Id.mWeChatPay).visibility = View.GONE
                payTypeView.findViewById<View>(PthResources.Id.mIvWeChatIvChoose).visibility = View.INVISIBLE
                payTypeView.findViewById<View>(PthResources.Id.mIvAliPayIvChoose).visibility = View.VISIBLE
            }
            //选择支付宝
            payTypeView.findViewById<View>(PthResources.Id.mAliPay).setOnClickListener {
                payType = 1
                payTypeView.findViewById<ImageView>(PthResources.Id.mIvAliPayIvChoose).visibility = View.VISIBLE
                payTypeView.findViewById<ImageView>(PthResources.Id.mIvWeChatIvChoose).visibility = View.INVISIBLE
            }
            //选择微信
            payTypeView.findViewById<View>(PthResources.Id.mWeChatPay).setOnClickListener {
                payType = 2
                payTypeView.findViewById<ImageView>(PthResources.Id.mIvAliPayIvChoose).visibility = View.INVISIBLE
                payTypeView.findViewById<ImageView>(PthResources.Id.mIvWeChatIvChoose).visibility = View.VISIBLE
            }
            // The product's order is created only once showProduct has set productId; the popup
            // closes either way.
            payTypeView.findViewById<View>(PthResources.Id.mBtChoosePayType).setOnClickListener {
                productId?.let {
                    presenter.createOrder(it)
                }
                hidePopup(payTypePopup, payTypeLayout)
            }
            //显示位置
            payTypePopup?.showAtLocation(view, Gravity.BOTTOM or Gravity.LEFT, 0, -mLocation[1])
            val animation = AnimationUtils.loadAnimation(this, PthResources.Anim.pth_pop_in)
            payTypeLayout?.startAnimation(animation)
            //显示动画
            payTypeLayout?.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts an Alipay payment for the entity only when Alipay is installed; a null entity does
     * nothing. The task receives resultHandler, whose handleMessage reads the Alipay status.
     */
    override fun showPayList(entity: PayListEntity?) {
        if (PayPresenter.checkIsInstallZFBN(AppConfig.getInstance().application)) {
            val appSubject = getString(R.string.duia_private_seller)
            val appName = getString(R.string.duia_public_zfb)
            //支付宝支付
            entity?.let {
                // programName fills two of the arguments, price and payNum come from the entity,
                // and the notify URL comes from VipHelper.
                AlipayTask(this, PayConfig.PayChannel.duia, resultHandler, appSubject, appName, it.programName, it.programName, it.price, it.payNum, VipHelper.getAlipayNotifyUrl())
            }
        } else {
            ToastUtils.showShort("请先安装支付宝！")
        }
    }

    override fun showProduct(mVipProductInfo: VipProductInfo) {
        // Setting productId here is what lets the pay-type confirm button create an order.
        productId = mVipProductInfo.id.toString()
        mTvPayTitle.text = mVipProductInfo.title
        //原价
        totalMoney += mVipProductInfo.price
        mTvNowMoney.text = VipHelper.formatNumber(totalMoney).toString()
        //实付价格
        mPayValue.text = VipHelper.formatNumber(mVipProductInfo.price).toString()
        // A null or blank cover URL keeps the layout's image. Otherwise Glide loads the encoded
        // URL, using the default drawable as both placeholder and error image.
        mVipProductInfo.coverUrl?.let {
            if (it.isNotBlank()) {
                Glide.with(this as FragmentActivity)
                        .applyDefaultRequestOptions(RequestOptions()
                                .error(PthResources.Drawable2.iv_vip_order_default)
                                .placeholder(PthResources.Drawable2.iv_vip_order_default))
                        .load(UrlUtils.buildEncodedUrl(it))
                        .into(mIvHeadImageView)
            }
        }
    }

    /**
     * 优惠价格设置
     */
    private fun setBundleListener(disc: Discount?) {
        // Uses the discount field, the same value initListeners passes in; with no discount
        // nothing changes. The unformatted total written here is replaced by the formatted one
        // when showProduct runs.
        discount?.run {
            totalMoney += money
            mTvNowMoney.text = totalMoney.toString()
            mTvFavValue.text = "¥-" + VipHelper.formatNumber(money).toString()
            mTvFavMoneyTip.text = "已优惠 ¥" + VipHelper.formatNumber(money).toString()
        }
    }

    override fun showOrder(orderBean: Order) {
        this.orderBean = orderBean
        // Maps payType 1 to "pay_type_zfb" and 2 to "pay_type_wxzf". Any other value sends no pay
        // request.
        when (payType) {
            1 -> presenter.pay(this as RxAppCompatActivity, orderBean.id.toString(), "pay_type_zfb")
            2 -> presenter.pay(this as RxAppCompatActivity, orderBean.id.toString(), "pay_type_wxzf")
        }
    }

    override fun showError() {
        // Marks that payment has started, so onResume runs the VIP-state check when the user comes
        // back to the screen.
        VipHelper.testMode = true
        when (payType) {
            // With no stored order, orderBean?.id.toString() yields the text "null", which is
            // passed on as the id.
            1 -> presenter.loadPayList(orderBean?.id.toString())
            2 -> presenter.wxPay(orderBean?.id.toString(), api)
        }
    }

    /**
     * 付款成功后完成操作
     */
    override fun showLoading() {
        //点击支付成功
        TongJiTracker().track(EventNames.clickEventName(EventKeys.VipPay.key, "pay_success"))
        // Refreshes BannerJumpUtils and then closes the checkout. The Alipay path reaches this
        // method from PayResultHandler on a 9000 status.
        BannerJumpUtils.refresh()
        finish()
    }

    /**
     * 判断微信是否安装
     */
    private fun isWeChatAvailable(): Boolean {
        // Returns true when the SDK reports WeChat installed and its supported API level reaches
        // the threshold. Otherwise it falls back to a case-insensitive scan of installed package
        // names, so an installed client below that level still returns true.
        if (api.isWXAppInstalled) {
            //微信客户端需支持支付所要求的 API 版本
            if (api.wxAppSupportAPI >= 570425345) {
                return true
            }
        }
        val installedPackageList = packageManager.getInstalledPackages(0)
        if (installedPackageList != null) {
            for (i in installedPackageList.indices) {
                val packageInfo = installedPackageList[i]
                if (packageInfo.packageName.equals("com.tencent.mm", ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    override fun showWxPay(wxPayBean: WxPayBean) {
        //调用微信支付
        if (isWeChatAvailable()) {
            // The request sent here is the one the presenter built from wxPayBean, using the same
            // api instance created in initData.
            presenter.sendWxPayRequest(wxPayBean, api)
        } else {
            ToastUtils.showShort("请先安装微信！")
        }
    }

    override fun hideLoading() {
        // This override only reports that the WeChat payment parameters could not be fetched.
        ToastUtils.showShort("获取微信支付参数错误")
    }

    /**
     * 处理支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private class PayResultHandler : Handler() {
        /**
         * Not an inner class, so it holds no reference to the activity and reaches it through
         * getActivity. For what 1, obj carries an Alipay result as a map or a raw string; for what
         * 2, obj is a check result shown in a toast.
         */
        override fun handleMessage(msg: Message) {

            when (msg.what) {
                1 -> {
                    @Suppress("UNCHECKED_CAST")
                    val resultStatus = if (msg.obj is Map<*, *>) {
                        val payResult = AlipayResult(msg.obj as Map<String, String>)
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        //同步返回需要验证的信息
                        payResult.resultStatus()
                    } else {
                        AlipayResponse(msg.obj as String).resultStatus
                    }

                    // 支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success event is tracked even when the screen is gone; only the
                        // toast and showLoading need a live activity.
                        if (getActivity() != null) {
                            ToastUtils.showShort("支付成功")
                        }
                        //点击支付成功
                        TongJiTracker().track(EventNames.clickEventName(EventKeys.VipPay.key, "pay_success"))
                        getActivity()?.showLoading()
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                        // 最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            if (getActivity() != null) {
                                ToastUtils.showShort("支付结果确认中")
                            }
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            if (getActivity() != null) {
                                ToastUtils.showShort("支付取消")
                            }
                        } else {
                            // 其他值判断为支付失败
                            ToastUtils.showShort("支付失败")
                        }
                    }
                }
                2 -> {
                    if (getActivity() != null) {
                        ToastUtils.showShort("检查结果为：" + msg.obj)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Static handle to the live screen: set in initViews, cleared in onDestroy, and null in
         * between.
         */
        private var instance: VipServicePayActivity? = null

        fun getActivity(): VipServicePayActivity? {
            return instance
        }

        /**
         * 启动普通界面
         */
        @JvmStatic
        fun start(context: Context, disCount: Discount) {
            // context must be an Activity, because the cast throws otherwise. The discount travels
            // as the "DISCOUNT" extra that initListeners reads.
            context.startActivity(Intent(context as Activity, VipServicePayActivity::class.java).apply {
                putExtra("DISCOUNT", disCount)
            })
        }
    }
}
