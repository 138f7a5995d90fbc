/*
 * Holds the same playback fields as VideoPlayState except the id, without database annotations and
 * with the watched flag stored as a string instead of a boolean. Instances are built either empty
 * and filled through setters, or all at once with the eleven-argument constructor. It has no
 * persistence or logic of its own.
 */
package duia.com.ssx.bean;

public class VideoState {
	private String userId;
	private String videoId;
	/**视频总长*/
	private String videoLength;	
	private String pptUrl;
	
	private String videoSize;
	private String videoName;
	private String videoUrl;
	private String videoPlayLength;
	private String isWatch;//是否完全看完
	private String downloadState;//下载状态
	private String videoSubject;//科目
	public VideoState() {
		super();
	}
	/**
	 * All eleven arguments are strings, so swapping two of them, such as videoLength and
	 * videoPlayLength, compiles without complaint and stores wrong values.
	 */
	public VideoState(String userId, String videoId,
					  String videoLength, String pptUrl, String videoSize,
					  String videoName, String videoUrl, String videoPlayLength,
					  String isWatch, String downloadState, String videoSubject) {
		super();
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


	/**
	 * Returns the watched flag as stored text; this class never checks it against values such as
	 * true or false.
	 */
	public String getIsWatch() {
		return isWatch;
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
	public void setDownloadState(String downloadState) {
		this.downloadState = downloadState;
	}
	public void setIsWatch(String isWatch) {
		this.isWatch = isWatch;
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

	/**
	 * Prints all eleven fields in declaration order, with the watched flag and the download state
	 * left unquoted.
	 */
	@Override
	public String toString() {
		return "VideoPlayState{" +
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
