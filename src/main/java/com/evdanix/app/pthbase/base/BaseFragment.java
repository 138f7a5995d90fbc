/*
 * Runs the init chain in onViewCreated, so it repeats each time the view is made again. Keeps at
 * most one wait dialog, built fresh by each showLoading and dropped when the view is destroyed.
 */
package com.evdanix.app.pthbase.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * The module's base fragment: hostActivity is the activity it is attached to; the views are set
 * up in initViews, then data, listeners and events, once the fragment's view exists. A wait dialog
 * is at hand.
 */
public abstract class BaseFragment extends RxFragment implements MessageListener {

    private ProgressDialog progressDialog;

    protected Activity hostActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Taken from getActivity, not from context; nothing here clears it afterwards.
        hostActivity = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
        initListeners();
        initEvents();
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void initEvents();

    @Override
    public void showLoading(String message) {
        // The old dialog is closed first, so repeated calls never stack two dialogs.
        dismissLoading();
        progressDialog = new ProgressDialog(requireActivity());
        // Only outside touches are ignored; the back key can still cancel the dialog.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
        progressDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Set to null even when the dialog was not showing, so the next showLoading builds a new
        // one.
        progressDialog = null;
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        super.onDestroyView();
    }
}
