/*
 * Gives the app its file helpers. Text files in the private files directory are read and written
 * as UTF-8, and folders are measured recursively with their byte counts turned into display
 * strings. A stage's cached videos are removed from both the download table and the folder. I/O
 * failures are caught inside: reading reports them as null, and writing only prints the stack
 * trace.
 */
package duia.com.ssx.utils;

import android.content.Context;

import com.garvador.app.Tiiku.Duia.KJZ.videodb.CachedShow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import duia.com.ssx.db.MyDownloadDao;

/**
 * Files of the shell: the JSON replies cached in the app's files directory, and the sizes and
 * clean-up of the video cache folders.
 */
public class FileUtils {

    /**
     * One charset serves both read and write, so cached text comes back as written whatever the
     * device's default encoding is.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Reads a file of the app's files directory; null when it is missing or unreadable. */
    public static String readFile(String fileName, Context context) {
        InputStream in = null;
        // A missing file throws FileNotFoundException, which is an IOException, so it ends in the
        // null return.
        try {
            in = context.openFileInput(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF8);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** Writes (replaces) a file of the app's files directory. */
    public static void writeFile(Context context, String fileName, String content) {
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE truncates any existing file, so each write replaces the whole content.
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(content.getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        // Also returns true when the folder already existed, so true means the folder is there.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Total size in bytes of a file, or of every file under a folder; 0 when missing. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, and that folder then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Sizes as the cache screens show and parse them: "0.0Byte(s)", "512.0Byte(s)", "1.5K",
     * "300.25M", "12.5G" (unit letter last, '.' as the decimal point).
     */
    public static String formatFileSize(long size) {
        // Locale.US pins '.' as the decimal point so the cache screens can parse it back. "0.0#"
        // keeps one or two decimals, so 1536 bytes gives 1.5K and 1234567 bytes gives 1.18M.
        DecimalFormat df = new DecimalFormat("0.0#", DecimalFormatSymbols.getInstance(Locale.US));
        if (size < 1024) {
            return df.format(size) + "Byte(s)";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "K";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "M";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "G";
    }

    /**
     * Deletes the cached videos of one stage: every file in the folder, and each download row of
     * that stage (subject code) whose video was there.
     */
    public static void deleteCachedVideos(String directory, MyDownloadDao dao, String subject) {
        File[] files = new File(directory).listFiles();
        // A missing or unreadable folder stops here, before any download row is touched.
        if (files == null) {
            return;
        }
        // Every row whose subject equals this stage is removed by title and subject.
        for (CachedShow show : dao.findAll()) {
            if (subject.equals(show.getVideoSubject())) {
                dao.delete(show.getTitle(), subject);
            }
        }
        // Only plain files are deleted; subfolders and their contents stay.
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
