/*
 * Keeps per-user records of whether a question was sent about a video, in the videosendques table,
 * with rows matched by user id and video id. add and update write rows under the DAO's lock,
 * findIsSendQues reduces a row to a boolean, and findOne rebuilds a VideoSendQues from a row.
 * Every method gets its handle from getDB, which reopens the database after closeDB.
 */
package duia.com.ssx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import duia.com.ssx.bean.VideoSendQues;

/**
 * 视频发送问题记录表操作
 */
public class VideoSendQuesDao {
    private VideoSendQuesHelper helper;
    private SQLiteDatabase db ;

    public VideoSendQuesDao(Context context) {
        super();
        helper = new VideoSendQuesHelper(context);
        db = helper.getWritableDatabase();
    }
/**
 * 添加一条数据
 * */
    public synchronized boolean add(VideoSendQues videoSendQues ){
    	long insertNum = 0;
    	db = getDB();
    	ContentValues values = new ContentValues();
    	values.put("userId", videoSendQues.getUserId());
    	values.put("videoId", videoSendQues.getVideoId());
    	values.put("vId", videoSendQues.getvId());
    	values.put("videoName", videoSendQues.getVideoName());
    	values.put("videoSKU", videoSendQues.getVideoSKU());
    	values.put("isSendQues", videoSendQues.getIsSendQues());
    	// insert returns -1 on failure, the only case reported as false; it does not first check
    	// for an existing row with the same user and video.
    	insertNum = db.insert("videosendques", null, values);
    	if(insertNum == -1){
    		return false;
    	}else{
    		return true;
    	}
    }
    public synchronized void closeDB() {
        db.close();
    }
  
    /**
     * 查询是否已发送问题，记录中isSendQues为"true"时返回true
     * */
    public boolean findIsSendQues(String userId, String videoId ){
    	db = getDB();
    	// Defaults to the text "false", so a missing row means not sent.
    	String isSendQues = "false";
    	Cursor query = db.query("videosendques", null, "userId=? AND videoId=?", new String[]{userId,videoId},null, null, null);
    	if(query.moveToNext()){
    		isSendQues  = query.getString(query.getColumnIndex("isSendQues"));
    	}
    	query.close();
        // Only the exact text "true" counts; a null column, "TRUE" or any other value gives false,
        // and when rows are duplicated only the first is read.
        return "true".equals(isSendQues);
    }
    /**
     * 通过条件查询一条数据
     * */
    public VideoSendQues findOne(String userId, String videoId ){
    	db = getDB();
    	Cursor query = db.query("videosendques", null, "userId=? AND videoId=?", new String[]{userId,videoId},null, null, null);
    	VideoSendQues mVideoSendQues = new VideoSendQues();
    	// When rows are duplicated the last one's values remain; with no match the object has null
    	// fields but is never null itself.
    	while(query.moveToNext()){
    		String vId = query.getString(query.getColumnIndex("vId"));
    		String videoName = query.getString(query.getColumnIndex("videoName"));
    		String videoSKU = query.getString(query.getColumnIndex("videoSKU"));
    		String isSendQues = query.getString(query.getColumnIndex("isSendQues"));
    		mVideoSendQues.setUserId(userId);
    		mVideoSendQues.setVideoId(videoId);
    		mVideoSendQues.setvId(vId);
    		mVideoSendQues.setVideoName(videoName);
    		mVideoSendQues.setVideoSKU(videoSKU);
    		mVideoSendQues.setIsSendQues(isSendQues);
    	}
    	query.close();
        return mVideoSendQues;
    }
    public SQLiteDatabase getDB() {
        if(db == null ||!db.isOpen()){
            db = helper.getWritableDatabase();
        }
        return db;
    }
    /**
     * 通过条件更改一条数据
     * */
    public synchronized boolean update(String userId, String videoId, VideoSendQues videoSendQues){
    	int updateRowNum = 0;
    	db = getDB();
    	ContentValues values = new ContentValues();
    	// userId and videoId are not written, so the row keeps the keys it was found by.
    	values.put("vId", videoSendQues.getvId());
    	values.put("videoName", videoSendQues.getVideoName());
    	values.put("videoSKU", videoSendQues.getVideoSKU());
    	values.put("isSendQues", videoSendQues.getIsSendQues());
    	updateRowNum = db.update("videosendques", values, "userId=? AND videoId=?", new String[]{userId,videoId});
    	return updateRowNum > 0;
    }
}
