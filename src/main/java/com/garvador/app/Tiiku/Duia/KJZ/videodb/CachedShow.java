/*
 * Plain bean for one row of the downloaded-video table. JSDownloadDao.add copies its fields into
 * columns of the same names, and findAll builds one instance per row, so a new field is only
 * stored once both methods handle it. is_newpath is neither written nor read by that DAO, and
 * toString leaves out is_save_sd and is_newpath.
 */
package com.garvador.app.Tiiku.Duia.KJZ.videodb;

public class CachedShow {

	private String userId;
	private String videoSubject;


	/**
	 * Stored in its own db_video_id column, separate from the table's autoincrement id key, which
	 * this bean does not carry.
	 */
	private int db_video_id;

	private String videoId;
	private String title;
	private String size;
	private String videoPath; // 视频地址
	private String lecturePath;// 讲义地址
	/**
	 * Free-form state string that JSDownloadDao.update replaces and find returns, or an empty
	 * string when no row matches.
	 */
	private String downloadState;
	/**
	 * Kept as a string; JSDownloadDao.findIsSaveSD yields "false" when no row matches.
	 */
	private String is_save_sd;// 文件是否保存到sdcard上
		private String is_newpath;//  是新地址 还是旧地址

		public String getIs_newpath() {
			return is_newpath;
		}

		public void setIs_newpath(String is_newpath) {
			this.is_newpath = is_newpath;
		}

	

	public String getIs_save_sd() {
		return is_save_sd;
	}

	public void setIs_save_sd(String is_save_sd) {
		this.is_save_sd = is_save_sd;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVideoSubject() {
		return videoSubject;
	}

	public void setVideoSubject(String videoSubject) {
		this.videoSubject = videoSubject;
	}

	public int getDb_video_id() {
		return db_video_id;
	}

	public void setDb_video_id(int db_video_id) {
		this.db_video_id = db_video_id;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getLecturePath() {
		return lecturePath;
	}

	public void setLecturePath(String lecturePath) {
		this.lecturePath = lecturePath;
	}

	public String getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(String downloadState) {
		this.downloadState = downloadState;
	}

	@Override
	public String toString() {
		return "CachedShow{" +
				"userId='" + userId + '\'' +
				", videoSubject='" + videoSubject + '\'' +
				", db_video_id=" + db_video_id +
				", videoId='" + videoId + '\'' +
				", title='" + title + '\'' +
				", size='" + size + '\'' +
				", videoPath='" + videoPath + '\'' +
				", lecturePath='" + lecturePath + '\'' +
				", downloadState='" + downloadState + '\'' +
				'}';
	}
}
