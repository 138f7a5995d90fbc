/*
 * Stores, updates and looks up last-played-video records in the lastvideostate table, matching
 * rows in every query by the pair of user id and video SKU. Each method first calls getDB, which
 * reopens the writable database if it has been closed, so the DAO keeps working after closeDB.
 * Writes are synchronized on the DAO; the two lookups are not.
 */
package duia.com.ssx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import duia.com.ssx.bean.LastVideoState;

/**
 * 最后播放视频记录表的操作
 */
public class LastVideoStateDao {
    private LastVideoStateHelper helper;
    private SQLiteDatabase db ;

    /**
     * Opens the writable database at once, so constructing the DAO can create the table through
     * LastVideoStateHelper.
     */
    public LastVideoStateDao(Context context) {
        super();
        helper = new LastVideoStateHelper(context);
        db = helper.getWritableDatabase();
    }
/**
 * 添加一条记录
 * */
    public synchronized boolean add(LastVideoState lastVideoState ){
       long insertNum = 0;
        db = getDB();
        ContentValues values = new ContentValues();
        values.put("userId", lastVideoState.getUserId());
        values.put("videoId", lastVideoState.getVideoId());
        values.put("vId", lastVideoState.getvId());
        values.put("videoLength", lastVideoState.getVideoLength());
        values.put("videoPlayLength", lastVideoState.getVideoPlayLength());
        values.put("videoName", lastVideoState.getVideoName());
        values.put("videoSKU", lastVideoState.getVideoSKU());
        // insert returns the new row id, or -1 when the insert fails, which is the only case
        // mapped to false.
        insertNum = db.insert("lastvideostate", null, values);
        if(insertNum == -1){
            return false;
        }else{
            return true;
        }
    }
    public synchronized void closeDB() {
        // Closing is not final: the next call to any other method reopens the database through
        // getDB.
        db.close();
    }
    /**
     * 删除一条记录
     * */
    public synchronized boolean delete(String userId, String videoSKU ){
        int deleteRowNum = 0;
        db = getDB();
        // Removes every row matching both keys and reports true if at least one was removed.
        deleteRowNum = db.delete("lastvideostate", "userId=? AND videoSKU=?", new String[]{userId,videoSKU});
        return deleteRowNum > 0;
    }
    /**
     * 查询记录 是否存在
     * */
    public boolean findBoolean(String userId, String videoSKU ){
        db = getDB();
        Cursor query = db.query("lastvideostate", null, "userId=? AND videoSKU=?", new String[]{userId,videoSKU},null, null, null);
        // True when at least one row matches; the cursor is closed before either result is
        // returned.
        boolean moveToNext = query.moveToNext();
        query.close();
        return moveToNext;
    }
    public LastVideoState findOne(String userId, String videoSKU ){
        db = getDB();
        Cursor query = db.query("lastvideostate", null, "userId=? AND videoSKU=?", new String[]{userId,videoSKU},null, null, null);
        LastVideoState mLastVideoState = new LastVideoState();
        // If several rows match, each pass overwrites the fields, so the last row wins; with no
        // match the returned object has null fields but is never null itself.
        while(query.moveToNext()){
            String vId = query.getString(query.getColumnIndex("vId"));
            String videoId = query.getString(query.getColumnIndex("videoId"));
            String videoLength = query.getString(query.getColumnIndex("videoLength"));
            String videoPlayLength = query.getString(query.getColumnIndex("videoPlayLength"));
            String videoName = query.getString(query.getColumnIndex("videoName"));
            mLastVideoState.setUserId(userId);
            mLastVideoState.setVideoId(videoId);
            mLastVideoState.setvId(vId);
            mLastVideoState.setVideoLength(videoLength);
            mLastVideoState.setVideoPlayLength(videoPlayLength);
            mLastVideoState.setVideoName(videoName);
            mLastVideoState.setVideoSKU(videoSKU);
        }
        query.close();
        return mLastVideoState;
    }
    public SQLiteDatabase getDB() {
        // Reopens when the handle is missing or has been closed, for example after closeDB.
        if(db == null ||!db.isOpen()){
            db = helper.getWritableDatabase();
        }
        return db;
    }
/**
 * 修改一条数据
 * */
    public synchronized boolean update(String userId, String videoSKU, LastVideoState lastVideoState){
        int updateRowNum = 0;
        db = getDB();
        ContentValues values = new ContentValues();
        // All seven columns are rewritten, including userId and videoSKU, so a record whose keys
        // differ from the arguments moves the row to the new keys.
        values.put("userId", lastVideoState.getUserId());
        values.put("videoId", lastVideoState.getVideoId());
        values.put("vId", lastVideoState.getvId());
        values.put("videoLength", lastVideoState.getVideoLength());
        values.put("videoPlayLength", lastVideoState.getVideoPlayLength());
        values.put("videoName", lastVideoState.getVideoName());
        values.put("videoSKU", lastVideoState.getVideoSKU());
        updateRowNum = db.update("lastvideostate", values, "userId=? AND videoSKU=?", new String[]{userId,videoSKU});
        return updateRowNum > 0;
    }
}
