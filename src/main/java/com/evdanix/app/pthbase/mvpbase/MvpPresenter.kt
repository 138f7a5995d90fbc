/*
 * Presenter contract: attachView binds a view and detachView tears the binding down.
 */
package com.evdanix.app.pthbase.mvpbase

interface MvpPresenter<V : MvpView> {
    fun attachView(mvpView: V)
    fun detachView()
}
