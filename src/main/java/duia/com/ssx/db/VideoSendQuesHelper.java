/*
 * Creates, the first time the file is opened, the SQLite table that records per user and video
 * whether a question was sent. The flag isSendQues is a varchar like every other column except the
 * autoincrement id, so it is stored as text.
 */
package duia.com.ssx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Database videosendques.db with the table VideoSendQuesDao uses (questions asked per video). */
public class VideoSendQuesHelper extends SQLiteOpenHelper {

    public VideoSendQuesHelper(Context context) {
        // Schema version 1 with the default cursor factory; onCreate runs only while
        // videosendques.db does not exist yet.
        super(context, "videosendques.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table videosendques "
                + "(id integer primary key autoincrement,"
                + "userId varchar(20),"
                + "videoId varchar(100),"
                + "vId varchar(20),"
                + "videoName varchar(100),"
                + "videoSKU varchar(20),"
                + "isSendQues varchar(10))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
