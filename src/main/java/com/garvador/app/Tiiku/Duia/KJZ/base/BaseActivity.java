/*
 * Gives every screen one onCreate that calls a fixed series of empty hooks. A subclass overrides
 * only the hooks it needs and never calls them itself.
 */
package com.garvador.app.Tiiku.Duia.KJZ.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the later shell's screens. Each screen overrides the hooks it needs; the screens name
 * them in three forms, so each step has every name they use. onCreate runs, in this order:
 * <ol>
 * <li>setLayout / initLayout: setContentView;</li>
 * <li>initExtra / prepareData: the intent's extras and the data the views show;</li>
 * <li>initViews: findViewById;</li>
 * <li>initData: state that needs the views (web pages, stored values);</li>
 * <li>updateViews: first state of the views;</li>
 * <li>initListeners / bindListeners.</li>
 * </ol>
 * Clicks of the views a screen registers come to its onClick.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public void setLayout() {
    }

    public void initLayout() {
    }

    public void initExtra() {
    }

    public void prepareData() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void updateViews() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is created first, so setContentView in the first hooks has a window to use.
        super.onCreate(savedInstanceState);
        // Both forms of each step are called, so a screen that overrides both runs both, in this
        // order.
        setLayout();
        initLayout();
        initExtra();
        prepareData();
        // Runs after the layout hooks, because findViewById needs the content view.
        initViews();
        initData();
        // Runs after initData, so the first state can use the loaded values.
        updateViews();
        // Listeners are attached last, so no callback fires against views that are not yet set up.
        initListeners();
        bindListeners();
    }
}
