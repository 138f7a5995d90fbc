/*
 * Creates, the first time the file is opened, the SQLite table that keeps a user's videos with
 * their ids, name, length, play position reached and SKU. Every column except the autoincrement id
 * is varchar, so lengths and positions are stored as text and must be parsed by readers.
 */
package duia.com.ssx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Database lastvideostate.db with the table LastVideoStateDao uses. */
public class LastVideoStateHelper extends SQLiteOpenHelper {

    public LastVideoStateHelper(Context context) {
        // Schema version 1 with the default cursor factory; Android runs onCreate only when
        // lastvideostate.db does not yet exist on the device.
        super(context, "lastvideostate.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table lastvideostate "
                + "(id integer primary key autoincrement,"
                + "userId varchar(20),"
                + "videoId varchar(100),"
                + "vId varchar(20),"
                + "videoName varchar(100),"
                + "videoLength varchar(20),"
                + "videoPlayLength varchar(20),"
                + "videoSKU varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
