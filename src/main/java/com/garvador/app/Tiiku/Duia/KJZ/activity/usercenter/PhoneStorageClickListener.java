/*
 * Click listener for the phone row of the download-path chooser that selects the phone and clears
 * the SD card.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.view.View;
import android.widget.CheckBox;

/** The phone-storage row of the download-path chooser: ticks the phone and unticks the SD card. */
public class PhoneStorageClickListener implements View.OnClickListener {

    private final CheckBox phone;
    private final CheckBox sd;

    public PhoneStorageClickListener(SettingActivity activity, CheckBox phone, CheckBox sd) {
        this.phone = phone;
        this.sd = sd;
    }

    @Override
    public void onClick(View v) {
        // Setting both boxes keeps exactly one ticked. Nothing is saved here; only confirm writes
        // the choice.
        phone.setChecked(true);
        sd.setChecked(false);
    }
}
