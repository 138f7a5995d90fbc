/*
 * Caches findViewById results by id on the current root view, creating the map on first use and
 * clearing it in onDestroyView so views from a destroyed hierarchy are not returned.
 */
package com.evdanix.app.pthbase.mvpbase

import android.view.View
import com.trello.rxlifecycle2.components.support.RxFragment
import java.util.HashMap

abstract class BasicFragment : RxFragment(), MvpView {

    private var mViewCache: HashMap<Int, View?>? = null

    open fun findCachedView(id: Int): View? {
        if (mViewCache == null) {
            mViewCache = HashMap()
        }
        var view = mViewCache!![id]
        // A stored null counts as a miss, so that id is looked up again next time.
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            mViewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        if (mViewCache != null) {
            mViewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }
}
