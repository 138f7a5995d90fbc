/*
 * Maps one play-history row to the ORMLite table "PlayRecords". A row holds course and dicCodeId
 * ids, the video and course names, lsuu and lsvu strings, SkuId, a main-course flag and a playback
 * position, all behind plain getters and setters. The class declares no constructor, so ORMLite
 * builds rows through the implicit no-argument one.
 */
package com.evdanix.video.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 播放记录
 */
@DatabaseTable(tableName = "PlayRecords")
public class PlayRecords {
	/**
	 * 存表用的id
	 */
	@DatabaseField(id = true)
	public int id;
	/**
	 * A separate stored int, not the key; only id is marked as the primary key column.
	 */
	@DatabaseField
	public int id1;
	/**
	 * 课程的id
	 */
	@DatabaseField
	public int courseId;
	@DatabaseField
	public int dicCodeId;
	
	/**
	 * Stored as a long, so positions beyond int range still fit.
	 */
	@DatabaseField
	public long play_progress;//视频播放进度
	
	@DatabaseField
	public boolean isMainCourse;//是否是主课
	@DatabaseField
	public String videoName;
	@DatabaseField
	public String lsuu;
	@DatabaseField
	public String lsvu;
	@DatabaseField
	public String courseName;
	@DatabaseField
	public int SkuId;
	
	
	
	public int getCourseId() {
		return courseId;
	}
	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}
	public long getPlay_progress() {
		return play_progress;
	}
	public void setPlay_progress(long play_progress) {
		this.play_progress = play_progress;
	}
	public int getDicCodeId() {
		return dicCodeId;
	}
	public void setDicCodeId(int dicCodeId) {
		this.dicCodeId = dicCodeId;
	}
	public int getId1() {
		return id1;
	}
	public void setId1(int id1) {
		this.id1 = id1;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getSkuId() {
		return SkuId;
	}
	/**
	 * The parameter name differs from the capitalised field, so the assignment needs no this.
	 */
	public void setSkuId(int skuId) {
		SkuId = skuId;
	}
	public boolean isMainCourse() {
		return isMainCourse;
	}
	/**
	 * Named setIsMainCourse, not setMainCourse, to sit beside the isMainCourse getter.
	 */
	public void setIsMainCourse(boolean isMainCourse) {
		this.isMainCourse = isMainCourse;
	}
	public String getVideoName() {
		return videoName;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public String getLsuu() {
		return lsuu;
	}
	public void setLsuu(String lsuu) {
		this.lsuu = lsuu;
	}
	public String getLsvu() {
		return lsvu;
	}
	public void setLsvu(String lsvu) {
		this.lsvu = lsvu;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	
	
	
}
