/*
 * Stores each value as a UTF-8 file named by its key under one folder. put overwrites, get reads
 * the whole file back, and clear deletes every entry. I/O errors are printed, not thrown.
 */
package com.evdanix.app.pthbase.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Text values kept by key in a folder of the app's files, one file a key, so they outlive the
 * process.
 */
public class DataStore {

    private final File dir;

    private DataStore(File dir) {
        this.dir = dir;
    }

    public static DataStore open(File dir) {
        dir.mkdirs();
        return new DataStore(dir);
    }

    public void put(String key, String value) {
        // The key is used as the file name as given; value must not be null, because getBytes is
        // called on it.
        try (OutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The value kept under key, null when there is none. */
    public String get(String key) {
        File file = new File(dir, key);
        // A missing file gives null here, and so does a read error below.
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the file, which ends the loop; the buffer only limits
            // the size of each chunk.
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            // Only entries directly inside dir are removed; dir itself stays for later puts.
            for (File file : files) {
                file.delete();
            }
        }
    }
}
