/*
 * Holds a test result: a defeat value, a version code, an overall score and a list of groups. Each
 * group holds contents, and each content holds per-character TitleBeans, so data flows down the
 * tree from groups to contents to titles. Every level implements Serializable so the whole tree
 * can be written together. The isNULL flag is set only by the one-argument constructor and has no
 * setter, so it is fixed once the object is built. Group and content scores replace NaN with 0.0
 * when they are set.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;
import java.util.List;

public class PTHTestServerBean implements Serializable {

	/**
	 * A fixed id stops Java serialization from deriving one from the class shape, and changing it
	 * makes previously serialized instances fail to load.
	 */
	private static final long serialVersionUID = 4177177195826307794L;

	private float defeat;
	private int versionCode;
	private float score;
	private boolean isNULL;
	private List<GroupBean> groups;

	public float getDefeat() {
		return defeat;
	}

	public void setDefeat(float defeat) {
		this.defeat = defeat;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public List<GroupBean> getGroups() {
		return groups;
	}

	public void setGroups(List<GroupBean> groups) {
		this.groups = groups;
	}

	/**
	 * Leaves isNULL false and groups null until setGroups is called.
	 */
	public PTHTestServerBean() {

	}

	/**
	 * This is the only way to set isNULL, since the class has no setter for it.
	 */
	public PTHTestServerBean(boolean isNULL) {
		this.isNULL = isNULL;
	}

	public boolean isNULL() {
		return isNULL;
	}

	/**
	 * GroupBean is static and Serializable, so it can be built and serialized without an outer
	 * PTHTestServerBean instance.
	 */
	public static class GroupBean implements Serializable {

		private String groupName;
		/**
		 * 总分
		 * 
		 */
		private double score = 0.0;
		private int secondType;
		private List<ContentBean> contents;

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public double getScore() {
			return score;
		}

		public void setScore(double score) {
			// NaN is the only value replaced, so infinities and negative numbers pass through; for
			// example setScore(Double.NaN) stores 0.0, while setScore(-1) stores -1.
			if (Double.isNaN(score)) {// score == NaN
				this.score = 0.0;
			} else {
				this.score = score;
			}
		}

		public int getSecondType() {
			return secondType;
		}

		public void setSecondType(int secondType) {
			this.secondType = secondType;
		}

		public List<ContentBean> getContents() {
			return contents;
		}

		public void setContents(List<ContentBean> contents) {
			this.contents = contents;
		}

		/**
		 * ContentBean is static and Serializable like its parent group, and it holds its own score
		 * and a list of title entries.
		 */
		public static class ContentBean implements Serializable {
			/**
			 * 时间长度，单位秒，不分正负
			 */
			private int timeLen;
			private String title;
			private double score = 0.0;
			private List<TitleBean> titles;

			public int getTimeLen() {
				return timeLen;
			}

			public void setTimeLen(int timeLen) {
				this.timeLen = timeLen;
			}

			public double getScore() {
				return score;
			}

			public void setScore(double score) {
				// Follows the same NaN rule as GroupBean.setScore, and the content score is stored
				// on its own, not summed into the group score here.
				if (Double.isNaN(score)) {// score == NaN
					this.score = 0.0;
				} else {
					this.score = score;
				}
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public List<TitleBean> getTitles() {
				return titles;
			}

			public void setTitles(List<TitleBean> titles) {
				this.titles = titles;
			}

			/**
			 * TitleBean holds one character with three int fields stored as raw ints, not
			 * booleans, so any value is accepted.
			 */
			public static class TitleBean implements Serializable {
				private String character;
				private int isBiaodianfuhao;
				private int isRight;
				private int part;

				public String getCharacter() {
					return character;
				}

				public void setCharacter(String character) {
					this.character = character;
				}

				public int getIsBiaodianfuhao() {
					return isBiaodianfuhao;
				}

				public void setIsBiaodianfuhao(int isBiaodianfuhao) {
					this.isBiaodianfuhao = isBiaodianfuhao;
				}

				public int getIsRight() {
					return isRight;
				}

				public void setIsRight(int isRight) {
					this.isRight = isRight;
				}

				public int getPart() {
					return part;
				}

				public void setPart(int part) {
					this.part = part;
				}

			}
		}
	}

}
