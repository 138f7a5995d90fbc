/*
 * Finds the storage roots for the video cache setting and formats their free space for display. A
 * removable card is found by asking the platform for this app's external files directories and
 * cutting off the app-specific part. On the removable side, isSdCardAvailable only tests that such
 * a root exists. Free space is read with StatFs and printed in the largest binary unit that fits.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

import java.io.File;
import java.util.Locale;

/**
 * Storage places for the video cache, as the settings screen offers them: the phone's own
 * (primary external) storage and a removable SD card, with their free space.
 */
public class SlidingMenuPresenter {

    /**
     * @param removable true: is a removable SD card mounted; false: is the phone's own external
     *                  storage mounted
     */
    public static boolean isSdCardAvailable(boolean removable) {
        if (!removable) {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
        return getSdCardPath(SSXApplication.instance, true) != null;
    }

    /**
     * The root of the removable SD card (removable true), or of the phone's own external storage
     * (removable false); null when there is no such mounted storage.
     */
    public static String getSdCardPath(Context context, boolean removable) {
        if (!removable) {
            // This branch never returns null and does not look at the mount state;
            // isSdCardAvailable(false) is where that state is checked.
            return Environment.getExternalStorageDirectory().getPath();
        }
        // entries after the first are the secondary (removable) volumes; null while one is not mounted
        File[] dirs = context.getExternalFilesDirs(null);
        // The first non-null secondary entry is taken, so with two cards mounted only the first
        // one listed is returned.
        for (int i = 1; i < dirs.length; i++) {
            File dir = dirs[i];
            if (dir != null) {
                String path = dir.getPath();
                int appDir = path.indexOf("/Android/data/");
                // Example: /storage/card/Android/data/app/files becomes /storage/card. A path
                // without /Android/data/ is returned whole.
                return appDir > 0 ? path.substring(0, appDir) : path;
            }
        }
        return null;
    }

    /** "可用空间 12.34G"-style free space of the storage holding the path ("可用空间 0B" when unknown). */
    public static String formatAvailableSpace(String path) {
        long bytes = 0;
        if (path != null && new File(path).exists()) {
            StatFs stat = new StatFs(path);
            // The long getters give a long product, so large volumes do not overflow int. A
            // missing or null path leaves bytes at 0.
            bytes = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        }
        return "可用空间 " + formatSize(bytes);
    }

    private static String formatSize(long bytes) {
        // Thresholds are powers of 1024, so 1536 bytes gives 1.50K and 1073741824 bytes gives
        // 1.00G. Locale.US keeps the dot as the decimal separator whatever the device language is.
        if (bytes >= 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fG", bytes / (1024.0 * 1024 * 1024));
        } else if (bytes >= 1024L * 1024) {
            return String.format(Locale.US, "%.2fM", bytes / (1024.0 * 1024));
        } else if (bytes >= 1024) {
            return String.format(Locale.US, "%.2fK", bytes / 1024.0);
        }
        // Below 1024 the count is shown whole, as in 512B or 0B.
        return bytes + "B";
    }
}
