/*
 * Gives the folder for voice clips and falls back to the app's internal storage when external
 * storage is unavailable and getExternalFilesDir returns null.
 */
package com.evdanix.duiba.kjb_lib.util;

import android.content.Context;

import java.io.File;

/** Where recorded voice clips are kept: the app's external files, "voice/". */
public class VoiceStorageDirs {

    /** The folder's path, ending in "/", made when missing. */
    public static String getVoiceDir(Context context) {
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), "voice");
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
