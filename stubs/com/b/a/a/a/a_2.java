/*
 * Stand-in for an obfuscated ACache-style library (not served under this name): a small disk
 * cache of strings, one file per key in the app's cache folder, each kept for the number of
 * seconds given when it was put. a(Context) is the cache of the app; get and getAsString read a
 * value, null when absent or expired.
 */
package com.b.a.a.a;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class a_2 {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final File dir;

    private a_2(File dir) {
        this.dir = dir;
    }

    public static a_2 a(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new a_2(dir);
    }

    /** Keeps value under key for saveTime seconds. */
    public synchronized void put(String key, String value, int saveTime) {
        long expires = System.currentTimeMillis() + saveTime * 1000L;
        try {
            OutputStream out = new FileOutputStream(file(key));
            try {
                out.write((expires + "\n" + value).getBytes(UTF8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file(key).delete();
        }
    }

    public String get(String key) {
        return getAsString(key);
    }

    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(f);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try {
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
            } finally {
                in.close();
            }
            String text = new String(buf.toByteArray(), UTF8);
            int nl = text.indexOf('\n');
            if (nl < 0 || Long.parseLong(text.substring(0, nl)) < System.currentTimeMillis()) {
                f.delete();
                return null;
            }
            return text.substring(nl + 1);
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
