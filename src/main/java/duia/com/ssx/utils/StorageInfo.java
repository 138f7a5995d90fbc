/*
 * Reads the primary external storage's size through StatFs and formats it like the cache screens
 * do.
 */
package duia.com.ssx.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Size of the external storage (where the video cache lives), formatted as FileUtils does.
 */
public class StorageInfo {

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getTotalSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Block count times block size is done in long arithmetic, so large storage does not
        // overflow an int.
        return FileUtils.formatFileSize(stat.getBlockCountLong() * stat.getBlockSizeLong());
    }

    public static String getAvailableSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return FileUtils.formatFileSize(stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
    }
}
