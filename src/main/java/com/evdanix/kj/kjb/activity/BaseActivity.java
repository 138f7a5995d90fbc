/*
 * Gives every forum screen one shared loading dialog, plus status-bar colouring and toasts. The
 * dialog is kept in a field, so it shows at most once at a time and is torn down with the screen.
 * showProgressDialog and dismissProgressDialog pair up around a server request, and onDestroy
 * closes whatever is still showing.
 */
package com.evdanix.kj.kjb.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.jsssx.R;

import duia.com.ssx.utils.ToastUtils2;

/**
 * Base of the forum's screens: a loading dialog and short toasts. Each screen sets its own content
 * view in onCreate.
 */
public class BaseActivity extends FragmentActivity {

    private ProgressDialog progressDialog;

    /**
     * Shows the loading dialog ("加载中..."); one already showing stays. Back cancels it, a touch
     * outside does not.
     */
    public void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(this, R.style.MyDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // The custom view is set after show(), because ProgressDialog installs its own layout when
        // first shown and would replace a view set earlier.
        View view = View.inflate(this, R.layout.dialog_loading_process, null);
        progressDialog.setContentView(view);
        ((TextView) view.findViewById(R.id.tv_show)).setText("加载中...");
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
        // The reference is always dropped, so the next showProgressDialog builds a fresh dialog.
        progressDialog = null;
    }

    /**
     * Colours the status bar: a colour string ("#RRGGBB" / "#AARRGGBB"), or "" for the forum's
     * title-bar colour.
     */
    public void setStateBarBac(String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
            // callers pass either a well-formed colour or an empty one. Below Lollipop the bar is
            // left as it is.
            getWindow().setStatusBarColor(TextUtils.isEmpty(color)
                    ? getResources().getColor(R.color.kjb_title_bar) : Color.parseColor(color));
        }
    }

    public void showToast(String text) {
        ToastUtils2.showToast(this, text);
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog here keeps its window from outliving the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }
}
