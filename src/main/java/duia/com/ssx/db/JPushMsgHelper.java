/*
 * Defines the jpushMsg.db schema at version 2. A fresh install creates both tables in onCreate,
 * while a version 1 database, which already has com_jpush_msginfo, gets only messagetable added in
 * onUpgrade.
 */
package duia.com.ssx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class JPushMsgHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "jpushMsg.db";
    public static final String INFO_TABLE = "com_jpush_msginfo";
    public static final String MESSAGE_TABLE = "messagetable";
    private static final int VERSION = 2;

    public JPushMsgHelper(Context paramContext) {
        super(paramContext, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
        paramSQLiteDatabase.execSQL("create table com_jpush_msginfo (id integer primary key autoincrement, msgID integer)");
        paramSQLiteDatabase.execSQL("create table messagetable (id integer primary key autoincrement, msgID integer,sku integer,title TEXT,publishTime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This branch matches only the step from 1 to 2, so any later VERSION bump needs its own
        // branch here.
        if(oldVersion==1&&newVersion==2){
            db.execSQL("create table messagetable (id integer primary key autoincrement, msgID integer,sku integer,title TEXT,publishTime TEXT)");
        }
    }
}
