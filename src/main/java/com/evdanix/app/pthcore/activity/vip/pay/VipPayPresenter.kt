/*
 * Drives the VIP purchase screen through a PayContract.PayView: it checks the user's VIP state,
 * loads commodities, creates an encrypted order, loads payment options, records the chosen pay
 * type and prepares WeChat payment. Each step is a separate network call whose result comes back
 * on the main thread, through either explicit subscribeOn/observeOn or RxSchedulers.compose.
 * attach must come before these calls, since every callback goes through the nullable view. Apart
 * from loadVipState retrying itself, no method calls another; sendWxPayRequest turns a WxPayBean,
 * like the one given to showWxPay, into a PayReq.
 */
package com.evdanix.app.pthcore.activity.vip.pay

import com.blankj.utilcode.util.ToastUtils
import com.evdanix.app.pthcore.activity.vip.util.PayDESUtil
import com.evdanix.app.pthcore.activity.vip.util.VipHelper
import com.evdanix.app.pthcore.activity.vip.exam.Order
import com.evdanix.app.pthcore.activity.vip.exam.VipProductInfo
import com.evdanix.app.pthcore.activity.vip.exam.VipStateBean
import com.evdanix.app.pthcore.api.BaseObserver2
import com.evdanix.app.pthcore.api.BaseObserver3
import com.evdanix.app.pthcore.api.ItemApi
import com.evdanix.app.pthcore.api.KetangApi
import com.evdanix.app.pthcore.init.AppConfig
import com.evdanix.app.pthcore.utils.UserUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import pay.clientZfb.net.BaseModel
import pay.clientZfb.net.BaseObserver
import pay.clientZfb.net.RestCoreApi
import pay.clientZfb.net.RxSchedulers
import pay.clientZfb.net.ServiceGenerator
import pay.clientZfb.paypost.PayListEntity
import pay.clientZfb.paypost.WxPayBean

class VipPayPresenter : PayContract.PayPresenterBase {
    companion object

    var view: PayContract.PayView? = null
    /**
     * Counts the retries left for loadVipState. It is shared by every call and never reset, so at
     * most five retries happen in this presenter's lifetime.
     */
    var retryCount = 5
    override fun onDestroy() {

    }

    fun attach(view: PayContract.PayView) {
        this.view = view
    }

    fun detach() {
        view = null
    }

    /**
     * Shows loading and asks KetangApi for the current user's VIP state. dismissLoading can run
     * more than once per request, since success, error and completion each call it.
     */
    fun loadVipState(activity: RxAppCompatActivity) {
        view?.showLoading("")
        KetangApi.getService().getVipService(UserUtils.getCurrentUser().id, 768)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver2<VipStateBean>() {
                    override fun onSuccess(state: VipStateBean?) {
                        view?.dismissLoading()
                        state?.apply {
                            // The state goes to VipHelper.updateWhitelist whether it is true or
                            // false.
                            VipHelper.updateWhitelist(state.state)
                            if (state.state) {
                                view?.showLoading()
                            }
                        }
                    }

                    override fun showError(code: Int, msg: String?, state: VipStateBean?) {
                        super.showError(code, msg, state)
                        view?.dismissLoading()
                        // retry a limited number of times
                        if (retryCount > 0) {
                            --retryCount
                            loadVipState(activity)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view?.dismissLoading()
                    }
                })
    }

    /**
     * This request is not bound to any lifecycle, so its callbacks reach view for as long as
     * detach has not cleared it.
     */
    override fun createOrder(comId: String) {
        view?.showLoading("")
        ItemApi.getService()
                .createBookOrder(buildOrderParams(comId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver3<Order>() {
                    override fun onSuccess(order: Order?) {
                        view?.dismissLoading()
                        order?.apply {
                            view?.showOrder(order)
                        }
                    }

                    override fun showError(code: Int, msg: String?, order: Order?) {
                        super.showError(code, msg, order)
                        view?.dismissLoading()
                        // Uses a fixed retry prompt when the server sends no message.
                        ToastUtils.showShort(msg
                                ?: "创建订单失败，请重试！")
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view?.dismissLoading()
                    }
                })
    }

    /**
     * Builds a JSON object with comId, source taken from AppConfig's appType, os fixed at 2 and
     * the current user id. It returns PayDESUtil's encryption of that string. For example, comId
     * "A1" gives {"comId":"A1","source":…,"os":2,"userId":…} before encryption.
     */
    override fun buildOrderParams(comId: String): String {
        val json = JSONObject()
        json.put("comId", comId)
        json.put("source", AppConfig.getInstance().appType)
        json.put("os", 2)
        json.put("userId", UserUtils.getCurrentUser().id)
        return PayDESUtil.sPayDESUtil.encrypt(json.toString(), "YOUR_DES_KEY")
    }

    /**
     * Loads the payment options for orderId through RestCoreApi. The untyped success data is cast
     * straight to PayListEntity, so the endpoint must return that type. Loading is dismissed on
     * success, on an exception model and on error.
     */
    fun loadPayList(orderId: String) {
        view?.showLoading("")
        ServiceGenerator.getNewService(RestCoreApi::class.java)
                .findBookPayDetails(orderId)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                    }

                    override fun onException(model: BaseModel) {
                        super.onException(model)
                        view?.dismissLoading()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view?.dismissLoading()
                    }

                    override fun onSuccess(data: Any?) {
                        handlePayList(data as PayListEntity)
                    }

                    protected fun handlePayList(entry: PayListEntity) {
                        view?.dismissLoading()
                        view?.showPayList(entry)
                    }
                })
    }

    /**
     * Records payType against order id for the current user. The body is Void, so success carries
     * no data. Loading is dismissed on error and on completion.
     */
    fun pay(activity: RxAppCompatActivity, id: String, payType: String) {
        view?.showLoading("")
        ItemApi.getService()
                .updatePayType(id, payType, UserUtils.getCurrentUser().id.toString())
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver3<Void>() {
                    override fun onSuccess(v: Void?) {
                        view?.showError()
                    }

                    override fun showError(code: Int, msg: String?, v: Void?) {
                        super.showError(code, msg, v)
                        view?.dismissLoading()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view?.dismissLoading()
                    }
                })
    }

    /**
     * Requests the WeChat payment package for orderId. A null bean hides loading and skips
     * showWxPay. Errors and exceptions run only BaseObserver's default handling.
     */
    override fun wxPay(orderId: String, api: IWXAPI) {
        ServiceGenerator.getWXPayService(RestCoreApi::class.java)
                .wxBookWapPayPackage(orderId)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver() {
                    override fun onSuccess(any: Any?) {
                        handleWxPay(any as WxPayBean?)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                    }

                    protected fun handleWxPay(bean: WxPayBean?) {
                        if (bean == null) {
                            view?.hideLoading()
                            return
                        }
                        view?.showWxPay(bean)
                    }

                    override fun onException(model: BaseModel) {
                        super.onException(model)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    /**
     * Registers the bean's appid with IWXAPI, copies the server-signed fields into a PayReq and
     * sends it. timestamp is turned into a string, and packageValue is the constant "Sign=WXPay"
     * that WeChat app payment expects.
     */
    fun sendWxPayRequest(bean: WxPayBean, api: IWXAPI) {
        api.registerApp(bean.appid)
        var req = PayReq()
        req.appId = bean.appid
        req.partnerId = bean.mch_id
        req.prepayId = bean.prepay_id
        req.nonceStr = bean.nonce_str
        req.timeStamp = bean.timestamp.toString()
        req.packageValue = "Sign=WXPay"
        req.sign = bean.sign
        api.sendReq(req)
    }

    /**
     * Loads commodities for the same service id that loadVipState uses and shows only entries
     * whose id equals 16. A null list shows nothing, and several matching entries would each call
     * showProduct.
     */
    fun loadProducts(activity: RxAppCompatActivity) {
        KetangApi.getService().getVipServiceCommodities(768.toString())
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver2<List<VipProductInfo>>() {
                    override fun onSuccess(list: List<VipProductInfo>?) {
                        handleProducts(list)
                    }

                    override fun showError(code: Int, msg: String?, v: List<VipProductInfo>?) {
                        super.showError(code, msg, v)
                    }

                    private fun handleProducts(list: List<VipProductInfo>?) {
                        list?.let {
                            for (v in list) {
                                if (v.id == 16L) {
                                    view?.showProduct(v)
                                }
                            }
                        }

                    }
                })
    }



}
