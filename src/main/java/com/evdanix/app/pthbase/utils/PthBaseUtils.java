/*
 * Works out, for the rest of the module, where the content packages live on disk and which
 * versions are installed, keeping both versions in the PreferenceUtils file under two keys. Most
 * methods are aliases that forward to a single accessor, so callers may use any name of a group.
 */
package com.evdanix.app.pthbase.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the Mandarin module keeps its content packages, and which versions it holds: the
 * question-bank database (text package, first package) in the app's databases directory, and the
 * audio package (second package) unpacked into a directory named after its version under the
 * audio directory. Each version is one stored value, whichever accessor reads or writes it.
 */
public class PthBaseUtils {

    /**
     * These keys name the stored values; renaming one leaves the versions saved under the old key
     * unread, so they would come back as the default.
     */
    private static final String TEXT_PACKAGE_VERSION = "pth_text_package_version";
    private static final String AUDIO_PACKAGE_VERSION = "pth_audio_package_version";

    public static boolean getBoolean(Context context, String key) {
        // Defaults to false when the key was never stored.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceUtils.getBoolean(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceUtils.putBoolean(context, key, value);
    }

    /** The databases directory, ending with a separator. */
    public static String getDatabasesPath(Context context) {
        // getDatabasePath only builds the path of a database named pth, which need not exist. Its
        // parent is the app's databases directory, returned as .../databases/ with the separator
        // appended.
        return context.getDatabasePath("pth").getParent() + File.separator;
    }

    public static String getTextPackageDir(Context context) {
        return getDatabasesPath(context);
    }

    /** The directory the audio packages unpack into, ending with a separator. */
    public static String getAudioDir(Context context) {
        // Built under the app's private files directory as .../files/pth/audio/; nothing here
        // creates the directory.
        return context.getFilesDir().getAbsolutePath() + File.separator + "pth" + File.separator
                + "audio" + File.separator;
    }

    public static String getAudioPackageDir(Context context) {
        return getAudioDir(context);
    }

    public static String getPackageDir(Context context) {
        return getAudioDir(context);
    }

    public static String getTextPackageVersion(Context context) {
        // Returns whatever setTextPackageVersion or one of its aliases last stored.
        return PreferenceUtils.getString(context, TEXT_PACKAGE_VERSION, "");
    }

    public static void setTextPackageVersion(Context context, String version) {
        PreferenceUtils.putString(context, TEXT_PACKAGE_VERSION, version);
    }

    public static String getFirstPackageVersion(Context context) {
        return getTextPackageVersion(context);
    }

    public static void saveDbVersion(Context context, String version) {
        setTextPackageVersion(context, version);
    }

    public static String getAudioPackageVersion(Context context) {
        return PreferenceUtils.getString(context, AUDIO_PACKAGE_VERSION, "");
    }

    public static void setAudioPackageVersion(Context context, String version) {
        PreferenceUtils.putString(context, AUDIO_PACKAGE_VERSION, version);
    }

    public static String getAudioVersion(Context context) {
        return getAudioPackageVersion(context);
    }

    public static void saveAudioVersion(Context context, String version) {
        setAudioPackageVersion(context, version);
    }

    public static String getSecondPackageVersion(Context context) {
        return getAudioPackageVersion(context);
    }

    public static void setSecondPackageVersion(Context context, String version) {
        setAudioPackageVersion(context, version);
    }

    /** The audio files of the current audio package: getBasePath + getSubPath + separator + name. */
    public static String getBasePath(Context context) {
        return getAudioDir(context);
    }

    public static String getSubPath(Context context) {
        // The stored audio version doubles as the subdirectory name. With version v3, a file a.mp3
        // resolves to .../files/pth/audio/v3/a.mp3, so saving a new version moves every audio path
        // to a new directory.
        return getAudioPackageVersion(context);
    }

    public static String getRootPath(Context context) {
        return getBasePath(context);
    }

    public static String getSubDirName(Context context) {
        return getSubPath(context);
    }
}
