/*
 * Records one exercise result: a group id, a content id, a time length as a raw long and a double
 * score, all stored as given through plain accessors.
 */
package com.evdanix.app.pthcore.bean;

public class PTHExerciseResultBean {

	private long groupId;
	private long timeLong;
	private double score;
	private long contentId;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public long getTimeLong() {
		return timeLong;
	}

	public void setTimeLong(long timeLong) {
		this.timeLong = timeLong;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public long getContentId() {
		return contentId;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

}
