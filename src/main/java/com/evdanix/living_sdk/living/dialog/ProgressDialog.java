/*
 * Shows a progress-bar layout with a theme chosen by the caller; the layout is inflated into the
 * given root and needs no view binding, so onViewCreated does nothing.
 */
package com.evdanix.living_sdk.living.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.living_sdk.AppResources;

public class ProgressDialog extends DialogAlarm {

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public View getView(ViewGroup rootView) {
        return LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.duia_view_progressbar, rootView, true);
    }

    @Override
    public void onViewCreated(View contentView) {

    }


}
