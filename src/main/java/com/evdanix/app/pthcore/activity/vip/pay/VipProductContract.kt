package com.evdanix.app.pthcore.activity.vip.pay

import com.evdanix.app.pthbase.base.MessageListener
import com.evdanix.app.pthbase.base.Reloadable
import com.evdanix.app.pthcore.activity.vip.exam.Discount
import com.trello.rxlifecycle2.components.support.RxFragment

interface VipProductContract {

    /** Looks up the user's discount for the buy page. */
    interface VipProductView : Reloadable {
        fun loadDiscount(fragment: RxFragment)

        fun onDestroy()

        /** The discount is looked up once, when the page is bound. */
        override fun reload() {
        }
    }

    /**
     * The presenter receives the chosen Discount both when it is selected and when it is bought.
     */
    interface VipProductPresenter : MessageListener {
        fun onProductSelected(product:Discount)
        fun onProductBuy(product: Discount)

    }
}
