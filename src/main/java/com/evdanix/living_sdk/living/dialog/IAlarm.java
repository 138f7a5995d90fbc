/*
 * Describes a dialog that can be shown, optionally with a delay, dismissed or cancelled, and a
 * listener told of each event with the instance.
 */
package com.evdanix.living_sdk.living.dialog;

import android.content.Context;

public interface IAlarm {
    void setAlarmListener(AlarmListener listener);

    void show();

    void show(long delay);

    void dismiss();

    void cancel();

    Context getContext();
    public interface AlarmListener {
        void onShow(IAlarm dialog);

        void onDismiss(IAlarm dialog);

        void onCancel(IAlarm dialog);
    }
}
