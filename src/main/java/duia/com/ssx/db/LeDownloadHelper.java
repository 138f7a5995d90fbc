/*
 * Creates LecloudDownload.db at version 1 with one table whose columns mirror LeDownloadInfo. On
 * any upgrade it drops that table and recreates it empty, so all stored download rows are lost
 * whenever VERSION is raised.
 */
package duia.com.ssx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LeDownloadHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "LecloudDownload.db";
    public static final String INFO_TABLE = "com_lecloud_download_info_LeDownloadInfo";
    private static final int VERSION = 1;
    /**
     * SQLite gives a declared type containing INT integer affinity, so the columns declared
     * interger still store integers.
     */
    private static final String FIST_SQL = "create table com_lecloud_download_info_LeDownloadInfo (id integer primary key autoincrement," +
            "retryCount interger," +
            "autoResume interger," +
            "fileName TEXT," +
            "vu TEXT," +
            "fileSavePath TEXT," +
            "progress interger," +
            "autoRename interger," +
            "downloadUrl TEXT," +
            "state interger," +
            "downloadState interger," +
            "uu TEXT," +
            "fileLength interger)";
    public LeDownloadHelper(Context paramContext) {
        super(paramContext, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
        paramSQLiteDatabase.execSQL(FIST_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table com_lecloud_download_info_LeDownloadInfo");
        onCreate(db);
    }
}
