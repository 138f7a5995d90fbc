/*
 * Stand-in for the maker's log-upload module (com.evdanix.logupload, not in the project), whose
 * server cannot be had: it packs what would be uploaded - the named files of the app's databases
 * and files directories, and the files under each given directory whose names do not match the
 * exclusion pattern - into <cache>/logupload/<user>.zip.
 */
package com.evdanix.logupload;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogUploader {

    private static final LogUploader INSTANCE = new LogUploader();

    public static LogUploader getInstance() {
        return INSTANCE;
    }

    public File upload(List<String> sourceNames, StringBuffer note, String user, List<String> dirs, String excluded) {
        Context app = application();
        File out = new File(app.getCacheDir(), "logupload/" + user + ".zip");
        out.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
            for (String name : sourceNames) {
                add(zip, app.getDatabasePath(name), name);
                add(zip, new File(app.getFilesDir(), name), name);
            }
            for (String dir : dirs) {
                addTree(zip, new File(dir), new File(dir).getName(), excluded);
            }
            if (note != null && note.length() > 0) {
                zip.putNextEntry(new ZipEntry("note.txt"));
                zip.write(note.toString().getBytes("UTF-8"));
                zip.closeEntry();
            }
        } catch (IOException e) {
            return null;
        }
        return out;
    }

    /** The running app, from the framework's current process record (any thread may ask). */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addTree(ZipOutputStream zip, File dir, String prefix, String excluded) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                addTree(zip, child, prefix + "/" + child.getName(), excluded);
            } else if (excluded == null || !child.getName().matches(excluded)) {
                add(zip, child, prefix + "/" + child.getName());
            }
        }
    }

    private static void add(ZipOutputStream zip, File file, String entry) throws IOException {
        if (!file.isFile()) {
            return;
        }
        zip.putNextEntry(new ZipEntry(entry));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                zip.write(buf, 0, n);
            }
        }
        zip.closeEntry();
    }
}
