/*
 * Wraps an Android Dialog behind the IAlarm interface and builds its content on first show: it
 * creates a FrameLayout root, passes it to getView, hands the result to onViewCreated and sets the
 * root as the dialog's content. The Dialog's show, dismiss and cancel callbacks go to one
 * AlarmListener; the callbacks read the field when they fire, so the listener can be set or
 * replaced at any time.
 */
package com.evdanix.living_sdk.living.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.evdanix.living_sdk.StyleRes;

/**
 * A dialog whose content a subclass builds: getView inflates it into the dialog's root the first
 * time it is shown, then onViewCreated wires it. The listener hears show, dismiss and cancel.
 */
public abstract class DialogAlarm implements IAlarm {

    private final Dialog dialog;
    /**
     * Bound to the main looper, so a delayed show runs on the UI thread whatever thread calls
     * show(long).
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AlarmListener listener;
    /**
     * Set after the first build, so later shows reuse the same views and keep their state.
     */
    private boolean built;

    public DialogAlarm(Context context) {
        // Uses the DialogDefault style when no theme is given.
        this(context, StyleRes.DialogDefault);
    }

    public DialogAlarm(Context context, int theme) {
        dialog = new Dialog(context, theme);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (listener != null) {
                    listener.onShow(DialogAlarm.this);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss(DialogAlarm.this);
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel(DialogAlarm.this);
                }
            }
        });
    }

    public abstract View getView(android.view.ViewGroup rootView);

    public abstract void onViewCreated(View contentView);

    @Override
    public void setAlarmListener(AlarmListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (!built) {
            FrameLayout root = new FrameLayout(getContext());
            // getView must attach its view to the root itself; the returned view is only handed to
            // onViewCreated and is never added here.
            onViewCreated(getView(root));
            dialog.setContentView(root);
            built = true;
        }
        dialog.show();
    }

    @Override
    public void show(long delay) {
        // A delayed show stays queued; dismiss and cancel do not remove it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        }, delay);
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void cancel() {
        // cancel also dismisses, so the listener hears onCancel and then onDismiss.
        dialog.cancel();
    }

    @Override
    public Context getContext() {
        // The dialog's context carries its theme, so views built from it take that theme's
        // styling.
        return dialog.getContext();
    }
}
