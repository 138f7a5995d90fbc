/*
 * Click listener for the cancel button of the download-path chooser that closes it without saving.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.view.View;

import com.garvador.app.Tiiku.Duia.KJZ.utils.PopupHelper;

/** "取消" of the download-path chooser: closes it and keeps the place chosen before. */
public class StorageCancelClickListener implements View.OnClickListener {

    private final SettingActivity activity;

    public StorageCancelClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Neither the preference nor the video module is touched, so the boxes' state is dropped.
        activity.pathPopup.dismiss();
        // Clears the shared showing flag that PopupHelper keeps for this activity.
        PopupHelper.setShowing(activity, false);
    }
}
