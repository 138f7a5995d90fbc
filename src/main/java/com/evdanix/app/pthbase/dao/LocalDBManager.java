/*
 * Keeps one DaoSession over the question-bank file "pth_" plus the stored text-package version
 * plus ".db" in the databases directory. On the first getInstance it copies the bundled asset in
 * when that file is missing or smaller than 100 KB. It then opens the file with SQLiteDatabase
 * directly, with no table creation or upgrade step. setManagerIsNull makes the next getInstance
 * build the path and the session again. copyAudio unpacks the bundled audio zip into a folder
 * named for its version and deletes the previous version's folder. Each copy records its
 * completion in stored preferences.
 */
package com.evdanix.app.pthbase.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.app.pthbase.utils.PthBaseUtils;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import net.lingala.zip4j.core.ZipFile;

/**
 * Opens the question-bank database of the stored text-package version directly, with no greenDAO
 * open helper.
 */
public class LocalDBManager {

    private static final boolean ENCRYPTED = false;
    private static final int DB_VERSION = 1;
    private static final String DB_PASSWORD = "password";
    private static volatile LocalDBManager mDaoManager;
    private static DaoSession mDaoSession;

    /**
     * 获取单例
     */
    public static LocalDBManager getInstance(Context context) {
        // The instance and the session are built together, so a non-null mDaoManager also means
        // mDaoSession is set.
        if (null == mDaoManager) {
            synchronized (DBHelper.class) {
                mDaoManager = new LocalDBManager();
                // The file of the stored version, e.g. version 1 gives the databases path plus
                // pth_1.db: the copied asset, or the database of the last package update.
                String db_path = getAppDatabasesPath(context) + "pth_" + PthBaseUtils.getTextPackageVersion(context) + ".db";
                Log.e("db_path", db_path);

                File db_pathFile = new File(db_path);
                Log.e("db_path", "是否存在:" + db_pathFile.exists());
                if (db_pathFile.exists()) {
                    Log.e("db_path", "文件大小:" + db_pathFile.length());
                    // The limit is 1024 * 100 = 102400 bytes. For example, a 50,000-byte file
                    // counts as incomplete and leads to a copy. copySetsDB still does nothing when
                    // its completion flag for the bundled version is already set.
                    if (db_pathFile.length() < 1024 * 100) {
                        copySetsDB(context);
                        Log.e("db_path", "文件太小,进行拷贝");
                    }
                } else {
                    copySetsDB(context);
                    Log.e("db_path", "没有数据库,进行拷贝");
                }
                // A copy stores its version, so the path is taken again after it.
                db_path = getAppDatabasesPath(context) + "pth_" + PthBaseUtils.getTextPackageVersion(context) + ".db";
                // No onCreate or onUpgrade runs here, unlike in DBHelper. The file must therefore
                // already hold the tables that the DAOs expect.
                SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(db_path, null);//直接打开数据库，不做表结构校验
                // The session is kept in the static field, and getDaoSession returns it from any
                // instance.
                mDaoSession = new DaoMaster(db).newSession();
            }
        }
        return mDaoManager;
    }

    /**
     * The next getInstance then rebuilds the path from the stored version and opens a new
     * session.
     */
    public static void setManagerIsNull() {
        // Only the instance is cleared. The old mDaoSession stays in place until the next
        // getInstance replaces it.
        mDaoManager = null;
    }

    /**
     * 获取DaoSession 生成的Session对象来操作数据库
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }


    /**
     * 拷贝数据库到相应文件夹
     */
    public static void copySetsDB(final Context context) {
        try {
            // The flag key includes BaseConfig.hexKeyOne, which saveDbVersion stores as the
            // database version. A new bundled value therefore produces a new key, and the copy
            // runs again.
            if (!PthBaseUtils.getBoolean(context, "isdbCopyFinish" + BaseConfig.hexKeyOne)) {
                Log.e("db_path", "拷贝中...");
                // The asset name and the target file name are the same, so the copied file matches
                // the path that getInstance builds once this version is stored.
                String dbName = "pth_" + BaseConfig.hexKeyOne + ".db";
                File dbFile = new File(getAppDatabasesPath(context) + dbName);
                File parentFile = dbFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                if (dbFile.exists()) {
                    dbFile.delete();
                }
                InputStream stream = context.getAssets().open(dbName);
                FileOutputStream fs = new FileOutputStream(dbFile);
                byte[] buffer = new byte[1024];
                int i = 0;
                // read returns -1 at the end of the stream, and that ends the loop.
                while ((i = stream.read(buffer)) > 0) {
                    fs.write(buffer, 0, i);
                }
                fs.flush();
                fs.close();
                stream.close();
                // The flag and the version are saved only after both streams have closed. Any
                // exception earlier on is logged and swallowed, which leaves the flag unset so
                // that a later call tries again.
                PthBaseUtils.putBoolean(context, "isdbCopyFinish" + BaseConfig.hexKeyOne, true);
                PthBaseUtils.saveDbVersion(context, BaseConfig.hexKeyOne);
                Log.e("db_path", "拷贝成功");
            }
        } catch (Exception e) {
            Log.e("SQLiteHelperOrm", "copySetsDB e:" + e.toString());
        }
    }

    public static void copyAudio(Context context) {
        try {
            // This single flag is not tied to a version. Once it is set, later bundled audio
            // versions are not copied by this method.
            if (!PthBaseUtils.getBoolean(context, "isAudioCopyFinish")) {
                String dbName = "audio_" + BaseConfig.hexKeyTwo + ".zip";
                File audioZipFile = new File(PthBaseUtils.getAudioDir(context) + dbName);
                File parentFile = audioZipFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                if (audioZipFile.exists()) {
                    audioZipFile.delete();
                }
                InputStream stream = context.getAssets().open(dbName);
                FileOutputStream fs = new FileOutputStream(audioZipFile);
                byte[] buffer = new byte[1024];
                int i;
                while ((i = stream.read(buffer)) > 0) {
                    fs.write(buffer, 0, i);
                }
                fs.flush();
                fs.close();
                stream.close();
                ZipFile zipFile = new ZipFile(audioZipFile.getPath());
                String audioVersion = PthBaseUtils.getAudioVersion(context);
                // The zip is extracted only when it is not encrypted and its version differs from
                // the stored one. Otherwise the copied zip stays on disk and the flag remains
                // unset.
                if (!zipFile.isEncrypted() && !BaseConfig.hexKeyTwo.equals(audioVersion)) {
                    // The target folder is the audio directory plus the bundled version, so each
                    // version unpacks into its own folder.
                    String outputPath = PthBaseUtils.getAudioDir(context) + BaseConfig.hexKeyTwo;
                    zipFile.extractAll(outputPath);
                    //解压完成后删除老版本文件
                    if(!TextUtils.isEmpty(PthBaseUtils.getAudioVersion(context))){
                        deleteDir(new File(PthBaseUtils.getAudioDir(context) + PthBaseUtils.getAudioVersion(context)));
                    }
                    audioZipFile.delete();
                    PthBaseUtils.putBoolean(context, "isAudioCopyFinish", true);
                    PthBaseUtils.saveAudioVersion(context, BaseConfig.hexKeyTwo);
                }
            }
        } catch (Exception e) {
            Log.e("audioCopyErro", "e:" + e.toString());
        }

    }

    /**
     * 删除指定目录下文件及目录
     *
     * @param dir 要删除的目录
     * @return deleteSuccess
     */
    public static boolean deleteDir(File dir) {
        // The directory is first renamed to its path followed by the current millisecond count,
        // and then deleted under that new name. Each child is renamed in the same way as the
        // recursion reaches it.
        File deleteFiles = new File(dir.getAbsolutePath() + System.currentTimeMillis());
        dir.renameTo(deleteFiles);
        if (deleteFiles.isDirectory()) {
            String[] children = deleteFiles.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(deleteFiles, children[i]));
                // The method stops at the first child that fails and returns false, so the
                // remaining entries stay on disk.
                if (!success) {
                    return false;
                }
            }
        }
        // When the rename fails, the new path does not exist, so this returns false.
        return deleteFiles.delete();
    }

    /**
     * 获取数据库存放路径
     *
     * @param context 上下文管理器
     * @return 路径
     */
    private static String getAppDatabasesPath(Context context) {
        // Both the database file and the copied asset use this one directory, so they resolve to
        // the same path.
        return PthBaseUtils.getDatabasesPath(context);
    }
}
