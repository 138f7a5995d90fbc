/*
 * BaseActivity and BaseFragment implement both calls with a ProgressDialog.
 */
package com.evdanix.app.pthbase.base;

/**
 * A view that shows a wait message while its presenter works.
 */
public interface MessageListener {

    void showLoading(String message);

    void dismissLoading();
}
