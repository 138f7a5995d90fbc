/*
 * Carries a user id, two video ids, a name, a SKU and a question-sent flag, all as strings,
 * through plain getters and setters, with a toString that lists every field.
 */
package com.evdanix.video.bean;

public class VideoSendQues {
	
	/**用户Id**/
	private String userId;
	/**视频Id**/
	private String videoId;
	/**
	 * Kept beside videoId as its own value, exposed through getvId and setvId.
	 */
	private String vId;
	/**视频名称**/
	private String videoName;
	/**视频的SKu**/
	private String videoSKU;
	/**
	 * A String rather than a boolean, so any text, or null, can stand for the flag.
	 */
	private String isSendQues;;
	
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getVideoId() {
		return videoId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getvId() {
		return vId;
	}
	public void setvId(String vId) {
		this.vId = vId;
	}
	public String getVideoName() {
		return videoName;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public String getVideoSKU() {
		return videoSKU;
	}
	public void setVideoSKU(String videoSKU) {
		this.videoSKU = videoSKU;
	}
	public String getIsSendQues() {
		return isSendQues;
	}
	public void setIsSendQues(String isSendQues) {
		this.isSendQues = isSendQues;
	}
	@Override
	public String toString() {
		// Each value is wrapped in single quotes, and a null field prints as 'null' because string
		// concatenation renders null that way.
		return "VideoSendQues{" +
				"userId='" + userId + '\'' +
				", videoId='" + videoId + '\'' +
				", vId='" + vId + '\'' +
				", videoName='" + videoName + '\'' +
				", videoSKU='" + videoSKU + '\'' +
				", isSendQues='" + isSendQues + '\'' +
				'}';
	}
}
