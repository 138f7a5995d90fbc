/*
 * Stand-in for the speech-evaluation SDK's storage helper (not served by any registry): the
 * engine's own folder in the app's files, and the provision (licence) file copied there from the
 * app's assets.
 */
package com.lanvatia;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EngineStorage {

    public static File getStorageDir(Context context) {
        File dir = new File(context.getFilesDir(), "aiengine");
        dir.mkdirs();
        return dir;
    }

    /**
     * The path of the asset's copy in the storage folder (copied again when overwrite is set or no
     * copy exists yet); null when the app ships no such asset.
     */
    public static String loadProvision(Context context, String assetName, boolean overwrite) {
        File target = new File(getStorageDir(context), assetName);
        if (target.exists() && !overwrite) {
            return target.getAbsolutePath();
        }
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            target.delete();
            return null;
        }
    }
}
