package com.evdanix.app.pthcore.activity.vip.pay

import com.evdanix.app.pthbase.base.MessageListener
import com.evdanix.app.pthbase.base.Reloadable
import com.evdanix.app.pthcore.activity.vip.exam.Order
import com.evdanix.app.pthcore.activity.vip.exam.VipProductInfo
import pay.clientZfb.paypost.PayListEntity
import pay.clientZfb.paypost.WxPayBean

interface PayContract {
    interface PayPresenterBase : Reloadable

    /**
     * Payment results come back through these calls.
     */
    interface PayView : MessageListener {
        fun showOrder(order:Order)

        fun showProduct(vipProduct: VipProductInfo)

        /**
         * result may be null.
         */
        fun showPayList(result:PayListEntity?)

        fun showWxPay(result: WxPayBean)

        /**
         * Takes no message, unlike the showLoading with a string that MessageListener views
         * receive.
         */
        fun showLoading()

        fun hideLoading()

        fun showError()
    }

}
