/*
 * Carries one user's record of whether a question was sent for a video, with both a videoId and a
 * separate vId, plus a SKU and a name. The flag isSendQues is a string, and VideoSendQuesDao
 * treats only the exact text "true" as sent.
 */
package duia.com.ssx.bean;

public class VideoSendQues {
	private String userId;
	private String videoId;
	private String vId;
	private String videoName;
	private String videoSKU;
	private String isSendQues;
	public String getIsSendQues() {
		return isSendQues;
	}
	public String getUserId() {
		return userId;
	}
	public String getVideoId() {
		return videoId;
	}
	public String getVideoName() {
		return videoName;
	}
	public String getVideoSKU() {
		return videoSKU;
	}
	/**
	 * Accessor names keep the lower-case v of vId, so getvId and setvId are the names the DAOs
	 * call.
	 */
	public String getvId() {
		return vId;
	}
	public void setIsSendQues(String isSendQues) {
		this.isSendQues = isSendQues;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public void setVideoSKU(String videoSKU) {
		this.videoSKU = videoSKU;
	}
	public void setvId(String vId) {
		this.vId = vId;
	}
	@Override
	public String toString() {
		return "VideoSendQues{userId='" + userId + "', videoId='" + videoId
				+ "', vId='" + vId + "', videoName='" + videoName + "', videoSKU='"
				+ videoSKU + "', isSendQues='" + isSendQues + "'}";
	}

}
