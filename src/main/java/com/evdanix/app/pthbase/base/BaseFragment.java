package com.evdanix.app.pthbase.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the module's fragments: once the view exists, initView, initData, initListeners and
 * initEvents run in that order. Rx streams bind to the fragment's lifecycle; a wait dialog is at
 * hand.
 */
public abstract class BaseFragment extends RxFragment implements MessageListener {

    private ProgressDialog progressDialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListeners();
        initEvents();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initEvents();

    @Override
    public void showLoading(String message) {
        dismissLoading();
        progressDialog = new ProgressDialog(requireActivity());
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
    public void onDestroyView() {
        dismissLoading();
        super.onDestroyView();
    }
}
