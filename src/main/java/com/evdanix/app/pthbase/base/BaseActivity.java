/*
 * Fixes the order in which every screen starts and shares one wait dialog between showWaitLoading
 * and showLoading. The dialog is made on first use, cannot be cancelled by back or touch, and is
 * dismissed in onDestroy.
 */
package com.evdanix.app.pthbase.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * The module's base screen: a screen sets its views up in initViews, loads in initData and wires
 * its listeners and events after that, all from onCreate. A wait indicator and toasts are at hand.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements MessageListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundleListener is read only here, so setBundleListener must run before this onCreate
        // does, or the listener never sees the state.
        if (bundleListener != null) {
            bundleListener.onRestoreState(savedInstanceState);
        }
        // Views come first, so initData and the listeners can use them.
        initViews();
        initData();
        initListeners();
        initEvents();
    }

    private BundleListener bundleListener;

    /** Hands the saved state (null on a fresh start) to listener in onCreate, before initViews. */
    public void setBundleListener(BundleListener listener) {
        bundleListener = listener;
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void initEvents();

    private ProgressDialog loadingDialog;

    /** Shows one blocking wait indicator until dismissLoading. */
    public void showWaitLoading() {
        // Reuses the dialog from showLoading without setting a message, so the last message given
        // there shows again.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        // The dialog is not shown once the activity is finishing, though the object is still made.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    /** The wait indicator with a message ("加载中..." when none is given). */
    @Override
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        // Before any show call the dialog is null and this does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlast the activity.
        dismissLoading();
        super.onDestroy();
    }
}
