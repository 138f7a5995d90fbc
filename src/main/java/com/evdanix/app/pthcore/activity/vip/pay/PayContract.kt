package com.evdanix.app.pthcore.activity.vip.pay

import com.evdanix.app.pthbase.base.MessageListener
import com.evdanix.app.pthbase.base.Reloadable
import com.evdanix.app.pthcore.activity.vip.exam.Order
import com.evdanix.app.pthcore.activity.vip.exam.VipProductInfo
import com.tencent.mm.opensdk.openapi.IWXAPI
import pay.clientZfb.paypost.PayListEntity
import pay.clientZfb.paypost.WxPayBean

interface PayContract {
    /**
     * The pay flow's steps that the presenter answers: an order for the goods (its parameters
     * sealed for the order service), and a WeChat payment for an order.
     */
    interface PayPresenterBase : Reloadable {
        fun createOrder(comId: String)

        fun buildOrderParams(comId: String): String

        fun wxPay(orderId: String, api: IWXAPI)

        fun onDestroy()

        /** The pay flow has nothing to load again. */
        override fun reload() {
        }
    }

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
