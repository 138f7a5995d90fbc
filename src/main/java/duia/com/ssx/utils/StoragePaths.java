/*
 * Joins a storage root with the fixed video path and a stage folder. Nothing is created on disk,
 * so writers must make the folder themselves.
 */
package duia.com.ssx.utils;

import android.os.Environment;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.garvador.app.Tiiku.Duia.KJZ.utils.SlidingMenuPresenter;

/**
 * The video download folder of a stage: &lt;storage&gt;/jsSSX/video/&lt;中学|小学|幼儿&gt;, on the
 * removable SD card or on the phone's own storage.
 */
public class StoragePaths {

    /**
     * @param level    1 中学, 2 小学, 3 幼儿 (the subject codes of the download table)
     * @param onSdCard true: the removable SD card (the phone's storage while no card is mounted);
     *                 false: the phone's own storage
     */
    public static String getDownloadDir(int level, boolean onSdCard) {
        String root = onSdCard ? SlidingMenuPresenter.getSdCardPath(SSXApplication.instance, true) : null;
        // A null from SlidingMenuPresenter.getSdCardPath, or onSdCard false, falls back to the
        // primary external storage.
        if (root == null) {
            root = Environment.getExternalStorageDirectory().getPath();
        }
        // Any level other than 2 or 3, including 0, maps to 中学.
        String stage = level == 2 ? "小学" : level == 3 ? "幼儿" : "中学";
        return root + "/jsSSX/video/" + stage;
    }
}
