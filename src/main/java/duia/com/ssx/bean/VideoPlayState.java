/*
 * Records one user's playback state for one video as a row of a table managed by the xUtils
 * database library. The @Table and @Column annotations map each field to a column of the same
 * name, so changing a column string changes the stored schema. Lengths, sizes and download state
 * are kept as strings, and the no-argument constructor lets the library build instances when it
 * reads rows back. It implements Serializable, so an instance can be passed whole between
 * components.
 */
package duia.com.ssx.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "VideoPlayState")
public class VideoPlayState implements Serializable{
	/**
	 * Set by the caller through the full constructor or setId; nothing in this class assigns or
	 * increments it.
	 */
	@Column(column = "id")
	private int id;
	
	@Column(column = "userId")
	private String userId;
	@Column(column = "videoId")
	private String videoId;
	/**视频总长*/
	@Column(column = "videoLength")
	private String videoLength;	
	@Column(column = "pptUrl")
	private String pptUrl;
	
	@Column(column = "videoSize")
	private String videoSize;
	@Column(column = "videoName")
	private String videoName;
	@Column(column = "videoUrl")
	private String videoUrl;
	/**
	 * Both this and videoLength are strings, so comparing progress against the total needs parsing
	 * outside this class.
	 */
	@Column(column = "videoPlayLength")
	private String videoPlayLength;
	@Column(column = "isWatch")
	private boolean isWatch;//是否完全看完
	@Column(column = "downloadState")
	private String downloadState;//下载状态
	@Column(column = "videoSubject")
	private String videoSubject;//科目

	/**
	 * Lets the database library create an empty instance before it fills the fields from a row.
	 */
	public VideoPlayState() {
		super();
	}

	public VideoPlayState(int id, String userId, String videoId,
			String videoLength, String pptUrl, String videoSize,
			String videoName, String videoUrl, String videoPlayLength,
			boolean isWatch, String downloadState,String videoSubject) {
		super();
		this.id = id;
		this.userId = userId;
		this.videoId = videoId;
		this.videoLength = videoLength;
		this.pptUrl = pptUrl;
		this.videoSize = videoSize;
		this.videoName = videoName;
		this.videoUrl = videoUrl;
		this.videoPlayLength = videoPlayLength;
		this.isWatch = isWatch;
		this.downloadState = downloadState;
		this.videoSubject = videoSubject;
	}



	public String getDownloadState() {
		return downloadState;
	}


	public int getId() {
		return id;
	}
	public String getPptUrl() {
		return pptUrl;
	}
	public String getUserId() {
		return userId;
	}
	public String getVideoId() {
		return videoId;
	}
	public String getVideoLength() {
		return videoLength;
	}
	public String getVideoName() {
		return videoName;
	}
	public String getVideoPlayLength() {
		return videoPlayLength;
	}
	public String getVideoSize() {
		return videoSize;
	}
	public String getVideoSubject() {
		return videoSubject;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	/**
	 * The getter isWatch and the setter setWatch follow the bean convention for a boolean property
	 * named watch, not isWatch.
	 */
	public boolean isWatch() {
		return isWatch;
	}
	
	public void setDownloadState(String downloadState) {
		this.downloadState = downloadState;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setPptUrl(String pptUrl) {
		this.pptUrl = pptUrl;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public void setVideoLength(String videoLength) {
		this.videoLength = videoLength;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public void setVideoPlayLength(String videoPlayLength) {
		this.videoPlayLength = videoPlayLength;
	}
	public void setVideoSize(String videoSize) {
		this.videoSize = videoSize;
	}
	public void setVideoSubject(String videoSubject) {
		this.videoSubject = videoSubject;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public void setWatch(boolean isWatch) {
		this.isWatch = isWatch;
	}
	/**
	 * Prints all twelve fields in declaration order; a null string field appears as the text null.
	 */
	@Override
	public String toString() {
		return "VideoPlayState{" +
				"id=" + id +
				", userId='" + userId + '\'' +
				", videoId='" + videoId + '\'' +
				", videoLength='" + videoLength + '\'' +
				", pptUrl='" + pptUrl + '\'' +
				", videoSize='" + videoSize + '\'' +
				", videoName='" + videoName + '\'' +
				", videoUrl='" + videoUrl + '\'' +
				", videoPlayLength='" + videoPlayLength + '\'' +
				", isWatch=" + isWatch +
				", downloadState=" + downloadState +
				", videoSubject='" + videoSubject + '\'' +
				'}';
	}
}
