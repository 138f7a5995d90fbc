/*
 * Stores per-user video playback state in the SQLite table videostate, with each row holding seven
 * columns, and reads it back as VideoState objects. The constructor opens a writable database
 * through VideoStateHelper. Each method then calls getDB(), which reopens the database if it has
 * been closed, so the shared db field is refreshed before every operation. add, delete, update and
 * closeDB lock on the instance. closeDB and findIsWatched also lock dbLock, and the other queries
 * take no lock.
 */
package duia.com.ssx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import duia.com.ssx.bean.VideoState;

import java.util.ArrayList;
import java.util.List;

public class VideoStateDao {
	/**
	 * Shared handle that getDB() reassigns at the start of each method; closeDB() may close it,
	 * and the next call reopens it.
	 */
	private SQLiteDatabase db;
	private VideoStateHelper helper;
	/**
	 * Held by both closeDB() and findIsWatched(), so a close cannot run while that query is
	 * reading its cursor.
	 */
	private Object dbLock = new Object();
	
	public VideoStateDao(Context context){
		helper = new VideoStateHelper(context);
		db = helper.getWritableDatabase();
	}
	
	/**
	 * 向数据表中添加一条数据
	 * @param bean
	 * @return 添加成功或失败
	 */
	public synchronized boolean add(VideoState bean) {
		//每次操作数据库，用getDB()这个方法，而不用直接调用db成员对象，(db成员对象需要保存为全局)
		db = getDB();
		ContentValues values = new ContentValues();
		values.put("userId", bean.getUserId());
		values.put("videoId", bean.getVideoId());
		values.put("videoName", bean.getVideoName());
		values.put("videoUrl", bean.getVideoUrl());
		values.put("videoPlayLength", bean.getVideoPlayLength());
		values.put("isWatch", bean.getIsWatch());
		values.put("videoSubject", bean.getVideoSubject());
		// insert returns the new row id, or -1 when SQLite rejects the row; only -1 maps to false.
		long l = db.insert("videostate", null, values);
		if(l == -1){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 将数据库关闭
	 */
	public synchronized void closeDB(){
		synchronized (dbLock) {
			db.close();
		}
		
	}
	
	
	/**
	 * 删除一条数据，通过视频id 来删除
	 * @param videoId 视频id
	 */
	public synchronized boolean delete(String videoId){
		db = getDB();
		// Removes every row with this videoId, whatever its userId.
		int row = db.delete("videostate", "videoId=?", new String[]{videoId});
		//如果影响的行数大于0，返回true
		return row>0;
	}
	
	//查询全部数据
	public List<VideoState> findAll(){
		db = getDB();
		List<VideoState> list = new ArrayList<VideoState>();
		Cursor rawQuery = db.query("videostate",null, null, null, null, null, null, null);
		
		// Builds one new VideoState per row; an empty table gives an empty list, never null.
		while(rawQuery.moveToNext()){
			VideoState videoState = new VideoState();
			String userId = rawQuery.getString(rawQuery.getColumnIndex("userId"));
			String videoId = rawQuery.getString(rawQuery.getColumnIndex("videoId"));
			String videoName = rawQuery.getString(rawQuery.getColumnIndex("videoName"));
			String videoUrl = rawQuery.getString(rawQuery.getColumnIndex("videoUrl"));
			String videoPlayLength = rawQuery.getString(rawQuery.getColumnIndex("videoPlayLength"));
			String isWatch = rawQuery.getString(rawQuery.getColumnIndex("isWatch"));
			String videoSubject = rawQuery.getString(rawQuery.getColumnIndex("videoSubject"));
			
			videoState.setUserId(userId);
			videoState.setVideoId(videoId);
			videoState.setVideoName(videoName);
			videoState.setVideoUrl(videoUrl);
			videoState.setVideoPlayLength(videoPlayLength);
			videoState.setIsWatch(isWatch);
			videoState.setVideoSubject(videoSubject);
			
			list.add(videoState);
		}
		rawQuery.close();
		return list;
	}
	
	public boolean findBoolean(String videoId){
		db = getDB();
		// The query runs on a handle taken straight from the helper, not on the db field refreshed
		// just above.
		SQLiteDatabase database = helper.getWritableDatabase();
		Cursor cursor = database.query("videostate",null, "videoId=?", new String[]{videoId}, null, null, null);
		boolean flag = false;
		// The loop only detects whether at least one row matched; the count is not kept.
		while(cursor.moveToNext()){
			flag = true;
		}
		cursor.close();
		return flag;
	}
	
	/**
	 * 根据获取到的值来判断视频是否已经观看完毕
	 * @param videoId
	 * @param userId
	 * @return
	 */
	public boolean findIsWatched(String videoId,String userId){
		synchronized (dbLock) {
			db = getDB();
			Cursor rawQueryCursor = db.query("videostate", null,
					"videoId=? AND userId=?", new String[] { videoId,userId }, null,
					null, null);
			// Stays empty when no row matches, so a missing record reads as not watched.
			String isWatch="";
			// With several matching rows, the last row's value wins.
			while(rawQueryCursor.moveToNext()){
				isWatch = rawQueryCursor.getString(rawQueryCursor.getColumnIndex("isWatch"));
			}
			rawQueryCursor.close();
			// Only the exact string "true" counts as watched; for example "True" or "1" returns
			// false.
			return isWatch.equals("true");
		}
	}
	
	/**
	 * 根据视频id和用户id查找一条数据
	 * @param videoId 视频id
	 * @param userId 用户id
	 * @return 对应的一条数据
	 */
	public VideoState findOne(String videoId,String userId){
		db = getDB();
		Cursor rawQuery = db.query("videostate", null, "videoId=? AND userId=?", new String[]{videoId,userId}, null, null, null);
		String videoName="",videoUrl="",videoPlayLength="",isWatch="",videoSubject="";
		// When nothing matches, no setter runs, so the caller gets a fresh VideoState rather than
		// null.
		VideoState videoState = new VideoState();
		while(rawQuery.moveToNext()){
			videoName = rawQuery.getString(rawQuery.getColumnIndex("videoName"));
			videoUrl = rawQuery.getString(rawQuery.getColumnIndex("videoUrl"));
			videoPlayLength = rawQuery.getString(rawQuery.getColumnIndex("videoPlayLength"));
			isWatch = rawQuery.getString(rawQuery.getColumnIndex("isWatch"));
			videoSubject = rawQuery.getString(rawQuery.getColumnIndex("videoSubject"));
			// The ids come from the arguments, not the cursor; for the other fields, the last
			// matching row wins.
			videoState.setUserId(userId);
			videoState.setVideoId(videoId);
			videoState.setVideoName(videoName);
			videoState.setVideoUrl(videoUrl);
			videoState.setVideoPlayLength(videoPlayLength);
			videoState.setIsWatch(isWatch);
			videoState.setVideoSubject(videoSubject);
		}
		//关闭游标
		rawQuery.close();
		return videoState;
	}
	
	public SQLiteDatabase getDB(){
		// Reopens when the field was never set or has been closed, for example after closeDB().
		if(db==null||!db.isOpen()){
			db = helper.getWritableDatabase();
		}
		return db;
	}
	
	/**
	 * 更新一条数据
	 * @param bean javabean
	 * @return 更新成功或者失败
	 */
	public synchronized boolean update(VideoState bean){
		db = getDB();
		String videoId = bean.getVideoId();
		String isWatch = bean.getIsWatch();
		String videoPlayLength = bean.getVideoPlayLength();
		// This local variable shadows the field, so the update runs on the handle taken from the
		// helper here.
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("isWatch", isWatch);
		values.put("videoPlayLength", videoPlayLength);
		// Matches on videoId only, so every user's row for this video gets the new isWatch and
		// videoPlayLength; the other columns keep their values.
		int row = db.update("videostate", values, "videoId = ?", new String[]{videoId});
		return row>0;
	}
}
