/*
 * Manages the jsssx table of cached shows: add inserts a CachedShow, update changes only its
 * download state, delete removes it, and the find methods read its state, whether it exists, or
 * the whole list. Rows are matched by the pair of title and subject, not by an id. Each method
 * gets its handle through getDB, which reopens the database if it has been closed, so the DAO
 * keeps working after closeDB. Writes lock the DAO, reads lock dbLock, and closeDB takes both.
 */
package duia.com.ssx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvador.app.Tiiku.Duia.KJZ.videodb.CachedShow;
import com.garvador.app.Tiiku.Duia.KJZ.videodb.JSDownloadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存表操作
 * */
public class MyDownloadDao {
    private JSDownloadHelper helper;
    private SQLiteDatabase db;
    /**
     * dbLock guards closeDB, find, findAll and findBoolean. The synchronized methods lock the DAO itself,
     * so the two groups use different monitors.
     */
    private Object dbLock = new Object();
    /**
     * Opens the writable database right away through JSDownloadHelper.
     */
    public MyDownloadDao(Context context) {
        super();
        helper = new JSDownloadHelper(context);
        db = helper.getWritableDatabase();
    }

    /**
     * 添加缓存数据
     * */
    public synchronized boolean add(CachedShow show) {
        db = getDB();
        ContentValues values = new ContentValues();
        values.put("db_video_id", show.getDb_video_id());
        values.put("videoId", show.getVideoId());
        values.put("title", show.getTitle());
        values.put("size", show.getSize());
        values.put("videoPath", show.getVideoPath());
        values.put("lecturePath", show.getLecturePath());
        values.put("downloadState", show.getDownloadState());
        values.put("userId", show.getUserId());
        values.put("videoSubject", show.getVideoSubject());
        // insert gives -1 on failure and the new row id otherwise; it does not first check for an
        // existing row with the same title and subject.
        long insertNum = db.insert("jsssx", null, values);
        return insertNum != -1;
    }
    public synchronized void closeDB() {
        // Holds both this and dbLock, so no find, findAll or findBoolean call is mid-query while the
        // database is closed.
        synchronized (dbLock) {
            db.close();
        }
    }
    /**
     * 删除一条数据
     * */
    public synchronized boolean delete(String title, String videoSubject) {
        int deleteRowNum = 0;
        db = getDB();
        // Deletes all rows that share the title and subject, so duplicates go together; returns
        // true when at least one row was removed.
        deleteRowNum = db.delete("jsssx", "title=? AND videoSubject=?",
                new String[] { title, videoSubject });
        return deleteRowNum > 0;
    }
    /**
     * 根据标题和科目查询下载状态，无数据时返回空串
     * */
    public String find(String title, String videoSubject) {
        synchronized (dbLock) {
            db = getDB();
            // An empty string, not null, is the result when no row matches, so callers can compare
            // it without a null check; a matching row whose downloadState column is null still
            // yields null.
            String downloadState = "";
            Cursor query = db.query("jsssx", null, "title=? AND videoSubject=?",
                    new String[] { title, videoSubject }, null, null, null);
            // When a title and subject are duplicated, only the first matching row is read.
            if (query.moveToFirst()) {
                downloadState = query.getString(query
                        .getColumnIndex("downloadState"));
            }
            query.close();
            return downloadState;
        }
    }
    /**
     * 查询所有数据
     * */
    public List<CachedShow> findAll() {
        synchronized (dbLock) {
            db = getDB();
            List<CachedShow> list = new ArrayList<CachedShow>();
            // There is no selection or order, so rows come back in the database's own order and
            // every user's rows are included.
            Cursor query = db.query("jsssx", null, null, null, null, null, null,
                    null);
            while (query.moveToNext()) {
                // Column indexes are looked up by name for each row; a renamed column makes
                // getColumnIndex return -1, and the read then fails.
                int db_video_id = query.getInt(query.getColumnIndex("db_video_id"));
                String title = query.getString(query.getColumnIndex("title"));
                String videoId = query.getString(query.getColumnIndex("videoId"));
                String size = query.getString(query.getColumnIndex("size"));
                String videoPath = query.getString(query
                        .getColumnIndex("videoPath"));
                String lecturePath = query.getString(query
                        .getColumnIndex("lecturePath"));
                String downloadState = query.getString(query
                        .getColumnIndex("downloadState"));
                String userId = query.getString(query.getColumnIndex("userId"));
                String videoSubject = query.getString(query
                        .getColumnIndex("videoSubject"));
                CachedShow cachedShow = new CachedShow();
                cachedShow.setDb_video_id(db_video_id);
                cachedShow.setTitle(title);
                cachedShow.setVideoId(videoId);
                cachedShow.setSize(size);
                cachedShow.setVideoPath(videoPath);
                cachedShow.setLecturePath(lecturePath);
                cachedShow.setDownloadState(downloadState);
                cachedShow.setUserId(userId);
                cachedShow.setVideoSubject(videoSubject);
                list.add(cachedShow);
            }
            query.close();
            return list;
        }
    }
    /**
     * 根据标题和科目查询是否存在数据
     * */
    public boolean findBoolean(String title, String videoSubject) {
        synchronized (dbLock) {
            db = getDB();
            Cursor query = db.query("jsssx", null, "title=? AND videoSubject=?",
                    new String[] { title, videoSubject }, null, null, null);
            // True if any row matches; the cursor is closed before the result is returned.
            boolean moveToNext = query.moveToNext();
            query.close();
            return moveToNext;
        }
    }
    public SQLiteDatabase getDB() {
        // Takes no lock itself; each caller in this class calls it while holding either the DAO's
        // lock or dbLock.
        if (db == null || !db.isOpen()) {
            db = helper.getWritableDatabase();
        }
        return db;
    }
    public synchronized boolean update(String title, String videoSubject,
                                       String downloadState) {
        int updateRowNum = 0;
        db = getDB();
        ContentValues values = new ContentValues();
        // Only downloadState is written, so the other columns of every matching row stay as they
        // were.
        values.put("downloadState", downloadState);
        updateRowNum = db.update("jsssx", values, "title=? AND videoSubject=?",
                new String[] { title, videoSubject });
        return updateRowNum > 0;
    }
}
