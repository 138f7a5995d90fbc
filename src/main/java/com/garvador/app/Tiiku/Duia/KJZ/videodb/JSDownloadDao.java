/*
 * Reads and writes the downloaded-video table that JSDownloadHelper creates, mapping rows to and
 * from CachedShow. Every method shares one SQLiteDatabase handle, and each calls getDB first,
 * which reopens the handle after closeDB. Lookups, updates and deletes select rows by the title
 * and videoSubject columns. add, update and delete lock the instance, find and findBoolean lock
 * dbLock, closeDB takes both, and findIsSaveSD and findAll take neither.
 */
package com.garvador.app.Tiiku.Duia.KJZ.videodb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class JSDownloadDao {

	private JSDownloadHelper helper;
	private SQLiteDatabase db;
	private Object dbLock = new Object();
/**
 * Opens a writable handle when the field is null or closed; callers then use the field db
 * directly, so this call must come first.
 */
public	SQLiteDatabase getDB() {
		if (db == null || !db.isOpen()) {
			db = helper.getWritableDatabase();
		}
		return this.db;
	}

/**
 * Closes the handle without clearing the field; the next getDB call sees isOpen false and opens a
 * new one.
 */
public synchronized	void closeDB() {
		synchronized (dbLock) {
			db.close();
		}
	}

	public JSDownloadDao(Context context) {

		helper = new JSDownloadHelper(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * Inserts with no duplicate check, so adding the same title and subject twice creates two
	 * rows; returns false when insert reports -1. is_newpath is not written.
	 */
	public synchronized boolean add(CachedShow cachedShow) {
		getDB();
		ContentValues values = new ContentValues();
		values.put("db_video_id", cachedShow.getDb_video_id());
		values.put("videoId", cachedShow.getVideoId());
		values.put("title", cachedShow.getTitle());
		values.put("size", cachedShow.getSize());
		values.put("videoPath", cachedShow.getVideoPath());
		values.put("lecturePath", cachedShow.getLecturePath());
		values.put("downloadState", cachedShow.getDownloadState());
		values.put("userId", cachedShow.getUserId());
		values.put("videoSubject", cachedShow.getVideoSubject());
		values.put("is_save_sd", cachedShow.getIs_save_sd());

		long result = db.insert(JSDownloadHelper.INFO_TABLE, null, values);
		if (result != -1) {
			return true;
		} else {
			return false;
		}

	}

/**
 * Returns downloadState of the first row matching title and subject, or an empty string when none
 * matches, so absence needs no null check.
 */
public String find(String title,String videoSubject) {
		synchronized (dbLock) {
			getDB();
			Cursor cursor = db.query(JSDownloadHelper.INFO_TABLE, null, "title=? AND videoSubject=?", new String[] {
					title, videoSubject }, null, null, null);

			String downloadState;
			if (cursor.moveToFirst()) {
				int nameIndex = cursor.getColumnIndex("downloadState");
				downloadState = cursor.getString(nameIndex);
			} else {
				downloadState = "";
			}
			cursor.close();
			return downloadState;

				}
	}

	public boolean findBoolean(String title,String videoSubject) {
		synchronized (dbLock) {
			getDB();
			Cursor cursor = db.query(JSDownloadHelper.INFO_TABLE, null, "title=? AND videoSubject=?", new String[] {
					title, videoSubject }, null, null, null);

			// On a fresh cursor, moveToNext succeeds only if at least one row matched.
			boolean contain = cursor.moveToNext();
			cursor.close();
			return contain;

				}
	}
	public String findIsSaveSD(String title,String videoSubject) {
					getDB();
		Cursor cursor = db.query(JSDownloadHelper.INFO_TABLE, null, "title=? AND videoSubject=?", new String[] {
				title, videoSubject }, null, null, null);

		String is_save_sd;
			if (cursor.moveToFirst()) {
				int nameIndex = cursor.getColumnIndex("is_save_sd");
				is_save_sd = cursor.getString(nameIndex);
			} else {
				// A missing row gives the string "false", the same value the upgrade column
				// default uses.
				is_save_sd = "false";
			}
			cursor.close();
			return is_save_sd;

	}

	/**
	 * The arguments named videoId and userId are bound to the title and videoSubject placeholders,
	 * so callers must pass a title and subject; every matching row changes, and true means at
	 * least one did.
	 */
	public synchronized boolean update(String videoId, String userId, String downloadState) {
		getDB();
		ContentValues values = new ContentValues();
		values.put("downloadState", downloadState);
		int i = db.update(JSDownloadHelper.INFO_TABLE, values, "title=? AND videoSubject=?", new String[] { videoId,
				userId });
		if (i > 0) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Same binding as update: removes all rows with that title and subject and returns true if any
	 * were deleted.
	 */
	public synchronized boolean delete(String videoId, String userId) {
		getDB();
		int i = db.delete(JSDownloadHelper.INFO_TABLE, "title=? AND videoSubject=?", new String[] { videoId, userId });
		if (i > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds one CachedShow per row, looking each column up by name; an empty table gives an empty
	 * list.
	 */
	public List<CachedShow> findAll() {
		getDB();
		List<CachedShow> cachedShows = new ArrayList<CachedShow>();
		Cursor cursor = db.query(JSDownloadHelper.INFO_TABLE, null, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			int columnIndex = cursor.getColumnIndex("db_video_id");
			int db_video_id = cursor.getInt(columnIndex);
			columnIndex = cursor.getColumnIndex("title");
			String titleName = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("videoId");
			String videoId = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("size");
			String videoSize = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("videoPath");
			String videoPath = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("lecturePath");
			String lecturePath = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("downloadState");
			String downloadState = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("userId");
			String userId = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("videoSubject");
			String videoSubject = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("is_save_sd");
			String is_save_sd = cursor.getString(columnIndex);

			CachedShow cachedShow = new CachedShow();
			cachedShow.setDb_video_id(db_video_id);
			cachedShow.setTitle(titleName);
			cachedShow.setVideoId(videoId);
			cachedShow.setSize(videoSize);
			cachedShow.setVideoPath(videoPath);
			cachedShow.setLecturePath(lecturePath);
			cachedShow.setDownloadState(downloadState);
			cachedShow.setUserId(userId);
			cachedShow.setVideoSubject(videoSubject);
			cachedShow.setIs_save_sd(is_save_sd);
			cachedShows.add(cachedShow);

		}
		cursor.close();
		return cachedShows;
	}

}
