/*
 * Hosts the VIP service screen and shows one of two fragments in a single container: a purchased
 * view or a web payment page. A VipServicePresenter fetches the user's order state, and the
 * activity reloads it on creation, on each new intent and on every VipStateChangeEvent. The
 * presenter answers through showBuyState, which swaps the fragments. The presenter attachment and
 * EventBus registration made in onCreate are undone in onDestroy.
 */
package com.evdanix.app.pthcore.activity.vip.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.evdanix.app.pthbase.mvpbase.BasicActivity
import com.evdanix.app.pthcore.R
import com.evdanix.app.pthcore.misc.VipStateChangeEvent
import com.evdanix.tool_core.helper.EventBusHelper
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipServiceActivity : BasicActivity(), VipServiceContract.View2 {

    private var hasBuyFragment: Fragment? = null
    private var webPayFragment: Fragment? = null

    private lateinit var presenter: VipServiceContract.Presenter<VipServiceContract.View2>

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, VipServiceActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_service)
        com.f.a.b_2.a(this, 0)
        // attachView must run before the first loadOrderState, because the presenter's callbacks
        // use view?. and would drop a result that arrives while no view is attached.
        presenter = VipServicePresenter(CompositeDisposable())
        presenter.attachView(this)
        // Registration lets onEvent receive VipStateChangeEvent; the matching unregister happens
        // in onDestroy.
        EventBusHelper.register(this)
        loadOrderState()
    }

    /**
     * An existing instance that receives a new intent fetches the state again instead of keeping
     * what it already shows.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadOrderState()
    }

    /**
     * MAIN delivery means the reload, and so the fragment swap it leads to, start on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VipStateChangeEvent) {
        loadOrderState()
    }

    private fun loadOrderState() {
        presenter.loadOrderState()
    }

    /**
     * Each fragment is created once and reused. The other fragment is removed in the same
     * transaction that puts this one in, so the container swaps content in one commit; replace
     * (not add) keeps a refresh from adding a fragment that is already there.
     */
    override fun showBuyState(hasBuy: Boolean) {
        if (hasBuy) {
            if (hasBuyFragment == null) {
                // The fragment gets an empty Bundle, so it receives no arguments from this screen.
                hasBuyFragment = VipServiceHasBuyFragment.newInstance(Bundle())
            }
            val fragmentManager: FragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            webPayFragment?.let {
                transaction.remove(it)
            }
            transaction.replace(R.id.fragmentContainerView, hasBuyFragment!!)
            // The call comes from an asynchronous network result that may arrive after the state
            // is saved; a plain commit would throw then, while this commit runs and accepts that
            // the change may not survive a restore.
            transaction.commitAllowingStateLoss()
        } else {
            if (webPayFragment == null) {
                webPayFragment = VipServiceWebPayFragment()
            }
            val fragmentManager: FragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            hasBuyFragment?.let {
                transaction.remove(it)
            }
            transaction.replace(R.id.fragmentContainerView, webPayFragment!!)
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once detached, the view?. calls in any later network callback have no target.
        presenter.detachView()
        EventBusHelper.unregister(this)
    }

}
