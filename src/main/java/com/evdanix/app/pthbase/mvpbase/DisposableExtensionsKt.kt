/*
 * Adds this Disposable to the given CompositeDisposable, so it is disposed together with it.
 */
package com.evdanix.app.pthbase.mvpbase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.addComposite(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}
