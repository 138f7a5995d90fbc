/*
 * Only joins strings on the external storage root and creates nothing, so a writer must make the
 * photo folder first, as saveBitmap does.
 */
package duia.com.ssx.utils;

import android.os.Environment;

/**
 * Where the shell keeps the user's photos: /sdcard/jsSSX/photo/photo&lt;userId&gt;.jpg.
 */
public class PathUtils {

    public static String getPhotoDir() {
        return Environment.getExternalStorageDirectory() + "/jsSSX/photo";
    }

    public static String getPhotoPath(int userId) {
        return getPhotoDir() + "/photo" + userId + ".jpg";
    }
}
