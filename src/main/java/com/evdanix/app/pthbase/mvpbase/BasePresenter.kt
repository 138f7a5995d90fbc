/*
 * Keeps the attached view and a shared CompositeDisposable; detachView disposes every collected
 * subscription and sets view back to null.
 */
package com.evdanix.app.pthbase.mvpbase

import io.reactivex.disposables.CompositeDisposable

open class BasePresenter<V : MvpView>(private val mCompositeDisposable: CompositeDisposable) : MvpPresenter<V> {

    private var mView: V? = null

    val compositeDisposable: CompositeDisposable
        get() = mCompositeDisposable

    val view: V?
        get() = mView

    override fun attachView(mvpView: V) {
        mView = mvpView
    }

    override fun detachView() {
        mCompositeDisposable.dispose()
        mView = null
    }
}
