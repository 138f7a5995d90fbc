/*
 * Stores text replies by key, each in its own file, and reads them back, so screens can show the
 * last data they received without a network.
 */
package duia.com.ssx.cache;

import android.content.Context;

import java.io.File;

import duia.com.ssx.utils.FileUtils;

/**
 * Replies kept for offline use: text by key, one file a key in the app's files directory
 * ("cache_&lt;key&gt;").
 */
public class DataCache {

    private final Context context;

    private DataCache(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The cache of the app the context belongs to (it holds no state of its own). */
    public static DataCache getInstance(Context context) {
        // Returns a new object on each call, holding only the application context, so keeping it
        // does not keep an activity alive.
        return new DataCache(context);
    }

    public void put(String key, String value) {
        FileUtils.writeFile(context, "cache_" + key, value);
    }

    /** The text kept under key, or null when there is none. */
    public String getAsString(String key) {
        File file = new File(context.getFilesDir(), "cache_" + key);
        // Checks that the file exists first, so a key that was never stored gives null. readFile
        // is passed only the file name, not the full path.
        return file.exists() ? FileUtils.readFile(file.getName(), context) : null;
    }
}
