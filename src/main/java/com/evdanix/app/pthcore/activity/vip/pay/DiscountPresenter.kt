/*
 * Fetches discount records for the current user from MandarinApi and passes each result to an
 * attached VipProductContract.VipProductPresenter. attach must run before either load call,
 * because results reach the caller only through the view field, and they are dropped while it is
 * null. detach sets view back to null. Both requests run on the IO scheduler, deliver on the main
 * thread, and end with the lifecycle of the fragment passed in.
 */
package com.evdanix.app.pthcore.activity.vip.pay

import com.evdanix.app.pthcore.activity.vip.exam.Discount
import com.evdanix.app.pthcore.api.BaseObserver2
import com.evdanix.app.pthcore.api.MandarinApi
import com.evdanix.app.pthcore.utils.UserUtils
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

class DiscountPresenter : VipProductContract.VipProductView {
    var view: VipProductContract.VipProductPresenter? = null
    private var weakView: WeakReference<VipProductContract.VipProductPresenter>? = null

    /**
     * Wraps v in a WeakReference and copies the referent into view, so callbacks go to this object
     * until detach.
     */
    fun attach(v: VipProductContract.VipProductPresenter) {
        weakView = WeakReference(v)
        view = weakView?.get()
    }

    fun detach() {
        weakView?.clear()
        weakView = null
        view = null
    }

    /**
     * Only a non-null discount whose status equals 1 is forwarded to onProductSelected. Any other
     * status, a null body or an error leaves the view untouched and runs only BaseObserver2's
     * default handling.
     */
    override fun loadDiscount(fragment: RxFragment) {
        MandarinApi.getService().getUserDiscount(UserUtils.getUserId().toString())
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver2<Discount>() {
                    override fun onSuccess(discount: Discount?) {
                        discount?.apply {
                            if (status == 1) {
                                view?.onProductSelected(discount)
                            }
                        }
                    }

                    override fun showError(code: Int, msg: String?, v: Discount?) {
                        super.showError(code, msg, v)
                    }
                })
    }

    /**
     * Unlike loadDiscount, this passes any non-null extendDiscount result to onProductBuy with no
     * status check.
     */
    fun loadVipInfo(fragment: RxFragment) {
        MandarinApi.getService().extendDiscount(UserUtils.getUserId().toString())
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver2<Discount>() {
                    override fun onSuccess(discount: Discount?) {
                        discount?.apply {
                            view?.onProductBuy(discount)
                        }
                    }

                    override fun showError(code: Int, msg: String?, v: Discount?) {
                        super.showError(code, msg, v)
                    }
                })
    }

    override fun onDestroy() {

    }

}
