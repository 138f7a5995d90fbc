package com.evdanix.app.pthcore.activity.vip.pay

import com.evdanix.app.pthbase.base.MessageListener
import com.evdanix.app.pthbase.base.Reloadable
import com.evdanix.app.pthcore.activity.vip.exam.Discount

interface VipProductContract {

    interface VipProductView : Reloadable

    /**
     * The presenter receives the chosen Discount both when it is selected and when it is bought.
     */
    interface VipProductPresenter : MessageListener {
        fun onProductSelected(product:Discount)
        fun onProductBuy(product: Discount)

    }
}
