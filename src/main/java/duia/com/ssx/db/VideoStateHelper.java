/*
 * Creates, the first time the file is opened, the SQLite table that marks which videos a user has
 * watched, with name, url, play position and subject. isWatch and the play length are varchar, so
 * they are kept as text like every column but the id.
 */
package duia.com.ssx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Database videostate.db with the table VideoStateDao uses (which lectures a user has watched). */
public class VideoStateHelper extends SQLiteOpenHelper {

    public VideoStateHelper(Context context) {
        // Schema version 1 with the default cursor factory; onCreate runs only while videostate.db
        // does not exist yet.
        super(context, "videostate.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table videostate "
                + "(id integer primary key autoincrement,"
                + "userId varchar(20),"
                + "videoId varchar(100),"
                + "videoName varchar(100),"
                + "videoUrl varchar(200),"
                + "videoPlayLength varchar(20),"
                + "isWatch varchar(10),"
                + "videoSubject varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
