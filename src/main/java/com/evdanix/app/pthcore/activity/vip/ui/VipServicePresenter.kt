/*
 * Fetches the current user's VIP order state from KetangApi on the io scheduler and hands the
 * result to the attached View2 on the main thread. A success passes the bean's state to
 * showBuyState. An error reported through BaseObserver2.showError shows the not-bought state, so a
 * failed request lands on the payment page and not an empty container.
 */
package com.evdanix.app.pthcore.activity.vip.ui

import com.evdanix.app.pthbase.mvpbase.BasePresenter
import com.evdanix.app.pthcore.activity.vip.exam.VipStateBean
import com.evdanix.app.pthcore.api.BaseObserver2
import com.evdanix.app.pthcore.api.KetangApi
import com.evdanix.app.pthcore.utils.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class VipServicePresenter<V : VipServiceContract.View2>(compositeDisposable: CompositeDisposable) :
    BasePresenter<V>(compositeDisposable), VipServiceContract.Presenter<V> {


    override fun loadOrderState() {
        KetangApi.getService().getVipService(UserUtils.getUserId(), 768)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver2<VipStateBean>() {
                override fun onSuccess(orderBean: VipStateBean) {
                    view?.showBuyState(orderBean.state)
                }

                override fun showError(code: Int, message: String?, bean: VipStateBean?) {
                    // The base error handling runs first, and then the view falls back to false.
                    super.showError(code, message, bean)
                    view?.showBuyState(false)
                }

            })
    }

}
