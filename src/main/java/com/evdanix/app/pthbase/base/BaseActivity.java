package com.evdanix.app.pthbase.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * Base of the module's screens: onCreate runs initViews (which sets the layout), initData,
 * initListeners and initEvents in that order. Rx streams bind to the screen's lifecycle; a wait
 * dialog and toasts are at hand.
 */
public abstract class BaseActivity extends RxFragmentActivity implements MessageListener {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        initListeners();
        initEvents();
    }

    public abstract void initViews();

    protected abstract void initData();

    public abstract void initListeners();

    public abstract void initEvents();

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String message) {
        dismissLoading();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
        progressDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
