/*
 * A lazily loaded fragment that puts a VipServiceHasBuyFragment into R.id.mRlVipMain, but only for
 * a logged-in user whose VIP is purchased. In every other case it keeps the layout as inflated.
 */
package com.evdanix.app.pthcore.activity.vip.ui

import android.os.Bundle
import com.evdanix.app.pthcore.R
import com.evdanix.app.pthcore.activity.vip.base.VipBaseLazyFragment
import com.evdanix.app.pthcore.activity.vip.util.VipHelper
import com.evdanix.app.pthcore.utils.UserUtils

class VipServiceMainFragment : VipBaseLazyFragment() {
    override fun getLayoutId(): Int = R.layout.pth_fragment_vip_main

    override fun initViews() {
    }

    private fun tryLazyLoad() {
        //开始加载碎片
        fragmentManager?.beginTransaction()?.let {
            val bundle = Bundle()
            it.replace(R.id.mRlVipMain, VipServiceHasBuyFragment.newInstance(bundle))
            // A plain commit throws if it runs after the host has saved its state.
            it.commit()
        }
    }

    override fun lazyLoad() {
        if (UserUtils.isLoggedIn() && VipHelper.vipPurchased) {
            tryLazyLoad()
        }
    }
}
