/*
 * Click listener for the confirm button of the download-path chooser that saves the choice and
 * applies it.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.evdanix.video.utils.VideoSettings;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PopupHelper;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PrefsHelper;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ToastUtil;

/**
 * "确定" of the download-path chooser: keeps the ticked place as is_choose_SDCard, tells the video
 * module (storage type 1 SD card, 0 phone), shows it on the settings screen and closes the chooser.
 */
public class StorageConfirmClickListener implements View.OnClickListener {

    private final SettingActivity activity;
    private final CheckBox sd;

    public StorageConfirmClickListener(SettingActivity activity, CheckBox sd, CheckBox phone) {
        this.activity = activity;
        this.sd = sd;
    }

    @Override
    public void onClick(View v) {
        // Only the SD box is read; an unticked SD box means phone storage.
        boolean toSd = sd.isChecked();
        // The preference is written first, so later steps and later screens read the new value.
        PrefsHelper.putBoolean(activity, "is_choose_SDCard", toSd);
        // The video module gets 1 when the SD card is ticked and 0 for the phone.
        VideoSettings.getInstance().setStorageType(activity, toSd ? 1 : 0);
        // Refreshes the settings screen after the preference is written, so views that read
        // is_choose_SDCard show the new choice.
        activity.updateViews();
        activity.pathPopup.dismiss();
        // The showing flag is cleared just as it is on cancel, keeping PopupHelper's state
        // consistent on both exits.
        PopupHelper.setShowing(activity, false);
        ToastUtil.showToast(activity, toSd ? "已选择SD卡存储" : "已选择手机存储", Toast.LENGTH_SHORT);
    }
}
