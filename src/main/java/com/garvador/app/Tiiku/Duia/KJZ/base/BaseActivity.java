package com.garvador.app.Tiiku.Duia.KJZ.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the later shell's settings screen. onCreate runs the hooks in this order: initLayout
 * (setContentView), initData (state the views need), initViews (findViewById), updateViews (first
 * state of the views), bindListeners. Clicks of the views a screen registers come to its onClick.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public abstract void initLayout();

    public abstract void initData();

    public abstract void initViews();

    public abstract void updateViews();

    public abstract void bindListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initData();
        initViews();
        updateViews();
        bindListeners();
    }
}
