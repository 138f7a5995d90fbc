/*
 * Creates the jsssx database file at schema version 1. On first open it builds one jsssx table
 * with an autoincrement id and text columns for a cached video's title, paths, size, state, user
 * and subject.
 */
package duia.com.ssx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDownloadHelper extends SQLiteOpenHelper {
    public MyDownloadHelper(Context context) {
        super(context, "jsssx.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table jsssx "
                + "(id integer primary key autoincrement,"
                + "db_video_id interger,"
                + "title varchar(20),"
                + "videoId varchar(100),"
                + "size varchar(20),"
                + "videoPath varchar(100) ,"
                + "lecturePath varchar(100),"
                + "downloadState varchar(20),"
                + "userId varchar(20),"
                + "videoSubject varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
