/*
 * Stand-in for the customer-service chat SDK's picture writer (not served by any registry): saves
 * a picture as JPEG under <external storage>/lorrolor/.
 */
package com.lorrolor.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    /** Writes <external storage>/lorrolor/<name>.jpg and returns its path. */
    public static String save(Bitmap bitmap, String name) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "lorrolor");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)) {
                throw new IOException("cannot encode " + file);
            }
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
