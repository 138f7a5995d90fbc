/*
 * Models a share-content response: an int state, a state message and a nested ShareBean that holds
 * the share data itself. The outer object only wraps these, and resInfo stays null until it is
 * set, so a caller reading share fields must check both the state and that reference first.
 * ShareBean holds ids, titles, contents and link strings for two share targets plus a userOriLink
 * flag, each with plain accessors.
 */
package com.evdanix.app.pthcore.bean;

public class PTHShareContentVo {
	private int state;
	private String stateInfo;
	private ShareBean resInfo;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getStateInfo() {
		return stateInfo;
	}

	public void setStateInfo(String stateInfo) {
		this.stateInfo = stateInfo;
	}

	public ShareBean getResInfo() {
		return resInfo;
	}

	public void setResInfo(ShareBean resInfo) {
		this.resInfo = resInfo;
	}

	/**
	 * Declared static, so a ShareBean can be created without any PTHShareContentVo instance.
	 */
	public static class ShareBean{
		private int id;
		private int appId;
		private int skuId;
		private int shareTypeId;
		private String txTitle;
		private String txContent;
		/**
		 * txLink and txUrl are two separate strings, and nothing here fills one from the other.
		 */
		private String txLink;
		private String txUrl;
		/**
		 * The weibo link and content are stored apart from the tx fields, so each target's text is
		 * set on its own.
		 */
		private String weiboLink;
		private String weiboContent;
		private String shareTypeName;
		//是否使用user_ori_link，1--使用，0--不使用
		private int userOriLink;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getAppId() {
			return appId;
		}

		public void setAppId(int appId) {
			this.appId = appId;
		}

		public int getSkuId() {
			return skuId;
		}

		public void setSkuId(int skuId) {
			this.skuId = skuId;
		}

		public int getShareTypeId() {
			return shareTypeId;
		}

		public void setShareTypeId(int shareTypeId) {
			this.shareTypeId = shareTypeId;
		}

		public String getTxTitle() {
			return txTitle;
		}

		public void setTxTitle(String txTitle) {
			this.txTitle = txTitle;
		}

		public String getTxContent() {
			return txContent;
		}

		public void setTxContent(String txContent) {
			this.txContent = txContent;
		}

		public String getTxLink() {
			return txLink;
		}

		public void setTxLink(String txLink) {
			this.txLink = txLink;
		}

		public String getTxUrl() {
			return txUrl;
		}

		public void setTxUrl(String txUrl) {
			this.txUrl = txUrl;
		}

		public String getWeiboLink() {
			return weiboLink;
		}

		public void setWeiboLink(String weiboLink) {
			this.weiboLink = weiboLink;
		}

		public String getWeiboContent() {
			return weiboContent;
		}

		public void setWeiboContent(String weiboContent) {
			this.weiboContent = weiboContent;
		}

		public String getShareTypeName() {
			return shareTypeName;
		}

		public void setShareTypeName(String shareTypeName) {
			this.shareTypeName = shareTypeName;
		}

		public int getUserOriLink() {
			return userOriLink;
		}

		public void setUserOriLink(int userOriLink) {
			this.userOriLink = userOriLink;
		}
	}
}
