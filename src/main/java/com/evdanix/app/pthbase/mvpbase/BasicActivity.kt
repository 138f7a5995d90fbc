/*
 * Lazily builds one non-cancelable ProgressDialog on an RxLifecycle activity, reuses it on later
 * calls, skips showing it once the activity is finishing, and dismisses it if it was created.
 */
package com.evdanix.app.pthbase.mvpbase

import android.app.ProgressDialog
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

abstract class BasicActivity : RxAppCompatActivity(), MvpView {

    private var loadingDialog: ProgressDialog? = null

    /** Shows one blocking wait indicator until dismissLoading. */
    open fun showWaitLoading() {
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog(this).apply { setCancelable(false) }
        }
        if (!isFinishing) loadingDialog!!.show()
    }

    open fun dismissLoading() {
        loadingDialog?.dismiss()
    }
}
