package com.evdanix.app.pthbase.mvpbase

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Base for MVP screens. Rx streams can bind to this activity's lifecycle.
 */
abstract class BasicActivity : RxAppCompatActivity(), MvpView
