/*
 * Defines the MVP pair for the VIP service screen: the presenter loads the order state, and the
 * view is told whether a purchase exists.
 */
package com.evdanix.app.pthcore.activity.vip.ui

import com.evdanix.app.pthbase.mvpbase.MvpPresenter
import com.evdanix.app.pthbase.mvpbase.MvpView

interface VipServiceContract {

    interface View2 : MvpView {

        /**
         * 购买展示状态
         */
        fun showBuyState(hasBuy: Boolean)

    }

    interface Presenter<V : View2> : MvpPresenter<V> {
        /**
         * 加载订单状态
         */
        fun loadOrderState()
    }
}
