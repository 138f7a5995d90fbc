/*
 * Defers a fragment's first data load until its view exists and its user-visible hint is true,
 * then runs lazyLoad() once. Both onViewCreated and setUserVisibleHint go through tryLazyLoad, so
 * whichever of the two comes last starts the load. Subclasses supply the layout, view setup and
 * load logic. They can also show one progress dialog at a time and look up child views through a
 * cache that is emptied when the view is destroyed.
 */
package com.evdanix.app.pthcore.activity.vip.base

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.evdanix.app.pthcore.R
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * VIP 系列 fragment 的基类。
 * 视图创建完成且对用户可见时只执行一次 lazyLoad()。
 */
abstract class VipBaseLazyFragment : RxFragment() {

    private var progressDialog: ProgressDialog? = null

    /**
     * viewCreated and lazyLoaded are never set back to false, so a recreated view does not trigger
     * lazyLoad() again.
     */
    private var viewCreated = false
    private var lazyLoaded = false
    /**
     * Maps view ids to views found in the current view tree; it is created on first lookup and
     * cleared in onDestroyView, so views from an old tree are not handed out.
     */
    private var viewCache: HashMap<Int, View?>? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun lazyLoad()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means the layout root's XML layout params are not resolved
        // against container.
        return inflater.inflate(getLayoutId(), null)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            tryLazyLoad()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        initViews()
        // The fragment may already have been made visible before its view
        // existed, so check again once the view is ready.
        tryLazyLoad()
    }

    private fun tryLazyLoad() {
        // All three checks must pass: a hint that arrives before the view exists returns here, and
        // onViewCreated tries again. The flag is set only after lazyLoad() returns.
        if (userVisibleHint && viewCreated && !lazyLoaded) {
            lazyLoad()
            lazyLoaded = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun showLoading(msg: String) {
        showProgressDialog(msg, true)
    }

    fun showPleaseWait() {
        showProgressDialog("请稍候...", true)
    }

    private fun showProgressDialog(s: String?, cancelable: Boolean) {
        try {
            val keyListener = BackKeyListener
            // Only one dialog is kept, so a second call replaces the showing dialog instead of
            // stacking another on top.
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
                progressDialog = null
            }
            progressDialog = ProgressDialog(activity, R.style.PTHProgressDialogStyle)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.isIndeterminate = false
            progressDialog?.setOnKeyListener(keyListener)
            progressDialog?.setCancelable(true)
            progressDialog?.show()
            // The custom layout is set after show() and replaces the dialog's default content; a
            // null or empty message falls back to the default text.
            val view = View.inflate(activity, R.layout.pth_dialog_loading_process, null)
            progressDialog?.setContentView(view)
            if (s == null || s == "") {
                view.findViewById<TextView>(R.id.tv_show).text = "加载中..."
            } else {
                view.findViewById<TextView>(R.id.tv_show).text = s
            }
        } catch (e: Exception) {
            // Any failure while building or showing the dialog is logged and swallowed, so callers
            // never receive an exception.
            e.printStackTrace()
        }
    }

    fun dismissLoading() {
        try {
            // With no dialog, or one that is no longer showing, this does nothing.
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
                progressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the cached view for the id, otherwise searches the root view and stores the result;
     * before a root view exists it returns null and stores nothing.
     */
    open fun getCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(i)
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById<View>(i)
            viewCache?.put(i, view)
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Calls lazyLoad() directly and skips the once-only guard, so a retry button can load again
     * after the first attempt.
     */
    protected val retryClickListener = View.OnClickListener { lazyLoad() }

    // 加载框显示时拦截 HOME 键与搜索键
    private object BackKeyListener : DialogInterface.OnKeyListener {
        /**
         * Returning true consumes HOME and SEARCH; every other key, BACK included, passes on, so
         * the cancelable dialog can still be closed with BACK.
         */
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            return keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH
        }
    }
}
