/*
 * Base for the themed AlertDialog popups. Subclasses supply the layout, whether the dialog can be
 * cancelled, an optional window animation and their view wiring, and onCreate applies these in
 * that order before handing over to initViews. Subclasses call the optional callback, set by the
 * caller, on their confirm action.
 */
package com.evdanix.app.pthcore.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.evdanix.app.pthcore.PthResources;

public abstract class BaseAlertDialog extends AlertDialog {

    /**
     * Raw type, so subclasses may pass any object to action; null means no listener was set.
     */
    protected ActionCallback callback;

    protected BaseAlertDialog(Context context) {
        super(context, PthResources.StyleRes.pthAlertDialg);
    }

    protected abstract int getLayoutId();

    protected abstract boolean shouldCancel();

    protected int getWindowAnimStyle() {
        return PthResources.StyleRes.pth_dialog_anim;
    }

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCancelable(shouldCancel());

        int animStyle = getWindowAnimStyle();
        // A subclass that returns 0 or a negative value falls back to the default animation.
        if (animStyle <= 0) {
            animStyle = PthResources.StyleRes.pth_dialog_anim;
        }
        getWindow().getAttributes().windowAnimations = animStyle;

        // Runs last because findViewById only works once setContentView has placed the layout.
        initViews();
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public interface ActionCallback<T> {
        void action(T t);
    }
}
