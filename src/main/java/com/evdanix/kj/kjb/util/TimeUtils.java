/*
 * Formats list times and handles the picture folder of a topic draft. saveBitmap writes JPEGs into
 * PIC_DIR on its own thread and reports back through a handler. deleteDir clears a folder
 * recursively, and formatImageUrl picks a fallback address.
 */
package com.evdanix.kj.kjb.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times shown by the forum's lists, and the folder of the pictures of a topic being written. */
public class TimeUtils {

    /** Folder (ending in "/") of the pictures of the topic being written, as JPEG files. */
    public static final String PIC_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/duiakj/sendpic/";

    /** what of saveBitmap's message: arg1 1 = saved, 0 = not; obj = the file's path. */
    public static final int MSG_BITMAP_SAVED = 0x2401;

    /** Now, as "MM-dd HH:mm" (a list's last refresh). */
    public static String getCurrentTime() {
        // A new SimpleDateFormat is made on each call, so no single instance is shared across
        // threads.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** Writes the bitmap as PIC_DIR + name + ".jpg" on a background thread, then tells the handler. */
    public static void saveBitmap(final Bitmap bitmap, final String name, final Handler handler) {
        new Thread("TimeUtils-saveBitmap") {
            @Override
            public void run() {
                File file = new File(PIC_DIR + name + ".jpg");
                boolean saved = false;
                try {
                    // mkdirs creates PIC_DIR on first use. Its result is not checked, so a missing
                    // folder shows up as the IOException below.
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The message is sent after success and after an IOException alike, with arg1 0
                // when the file was not written.
                handler.sendMessage(handler.obtainMessage(MSG_BITMAP_SAVED, saved ? 1 : 0, 0, file.getPath()));
            }
        }.start();
    }

    /** The picture's address, or the default address when it has none. */
    public static String formatImageUrl(String url, String defaultUrl) {
        // Null and empty both count as no address.
        return url == null || url.length() == 0 ? defaultUrl : url;
    }

    /** Deletes the folder and everything in it. */
    public static void deleteDir(String path) {
        File dir = new File(path);
        // listFiles returns null when the path is not a folder or cannot be read. The delete below
        // then removes a plain file or does nothing.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f.getPath());
                } else {
                    f.delete();
                }
            }
        }
        // The folder is deleted last, because it can only be removed once its contents are gone.
        dir.delete();
    }
}
