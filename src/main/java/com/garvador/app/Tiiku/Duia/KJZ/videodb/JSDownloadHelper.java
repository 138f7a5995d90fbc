/*
 * Creates and upgrades the jsssx.db SQLite file that JSDownloadDao uses. A new install runs
 * FIRST_SQL, which already includes is_save_sd, while an older file is upgraded by stepping
 * through versions inside one transaction.
 */
package com.garvador.app.Tiiku.Duia.KJZ.videodb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.util.LogUtils;

public class JSDownloadHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "jsssx.db";
	public static final String INFO_TABLE = "jsssx";
	/**
	 * Raising this needs a matching case in onUpgrade, or the new version is reached with no
	 * schema change.
	 */
	private static final int VSERSION = 2;
	private static final String FIRST_SQL = "create table jsssx (id integer primary key autoincrement,"+ "db_video_id interger,title varchar(20),"
			+ "videoId varchar(100),size varchar(20)," + "videoPath varchar(100) ," + "lecturePath varchar(100),"
			+ "downloadState varchar(20)," + "userId varchar(20),"
			+"videoSubject varchar(20)"
			+","
			+"is_save_sd TEXT"
			+")";

	private static final String ADD_COLUMN = "ALTER TABLE jsssx ADD COLUMN is_save_sd TEXT default 'false'";

	public JSDownloadHelper(Context context) {
		super(context, DB_NAME, null, VSERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(FIRST_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtils.e("数据库升级onUpgrade方法调用");

		try {
			db.beginTransaction();
			// Steps run from oldVersion to newVersion inclusive: upgrading 1 to 2 visits i=1,
			// which has no case, then i=2, which adds the column.
			for (int i = oldVersion; i <= newVersion; i++) {
				switch (i) {
					case 2://版本号为2
						LogUtils.e("数据库升级了2：添加一个字段is_save_sd");
						db.execSQL(ADD_COLUMN);
						break;
					default:
						break;

				}
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db.endTransaction();
		}
	}

}
