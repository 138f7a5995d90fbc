/*
 * Click listener for the SD-card row of the download-path chooser that selects the SD card and
 * clears the phone.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.view.View;
import android.widget.CheckBox;

/** The SD-card row of the download-path chooser: ticks the SD card and unticks the phone. */
public class SdStorageClickListener implements View.OnClickListener {

    private final CheckBox sd;
    private final CheckBox phone;

    public SdStorageClickListener(SettingActivity activity, CheckBox sd, CheckBox phone) {
        this.sd = sd;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // Ticking one box and unticking the other keeps them exclusive. The choice is only saved
        // when confirm is pressed.
        sd.setChecked(true);
        phone.setChecked(false);
    }
}
