/*
 * Forwards attach, detach and loading to one DiscountPresenter it owns, and opens the order screen
 * itself.
 */
package com.evdanix.app.pthcore.activity.vip.pay

import android.content.Intent
import androidx.fragment.app.Fragment
import com.evdanix.app.pthcore.activity.vip.ui.VipServicePayActivity
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * The buy page's presenter. Bound to the page, it looks up the user's discount, which the page then
 * offers (and takes to the order screen); without one, startPay opens the order screen at the full
 * price.
 */
class VipPayPresenter2 {

    private val discounts = DiscountPresenter()

    fun attachView(view: VipProductContract.VipProductPresenter) {
        discounts.attach(view)
    }

    fun detachView() {
        discounts.detach()
    }

    fun bindLifecycle(fragment: Fragment) {
        // The cast throws ClassCastException for any fragment that is not an RxFragment.
        discounts.loadDiscount(fragment as RxFragment)
    }

    fun startPay(fragment: Fragment) {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        fragment.startActivity(Intent(fragment.requireActivity(), VipServicePayActivity::class.java))
    }
}
