/*
 * Plain data holder for a user lookup result: a status message, a success code and a list of
 * users, each with an avatar, a numeric id and a nickname.
 */
package com.easemob.chatuidemo.domain;

import java.util.List;

/**
 * 用户的昵称和头像
 * */
public class EMUserInfo {
	public String message;
	/**
	 * Same field name the ServerApi callbacks read from the response, where 0 equals
	 * ResponseCons.STATE_SUCCESS.
	 */
	public int success;
	public List<Users> users;

	public String getMessage() {
		return message;
	}

	public int getSuccess() {
		return success;
	}

	public List<Users> getUsers() {
		return users;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public void setUsers(List<Users> users) {
		this.users = users;
	}

	@Override
	public String toString() {
		return "EMUserInfo{" + "message='" + message + '\'' + ", success=" + success + ", users=" + users + '}';
	}

	/**
	 * Non-static inner class, so each Users object needs an enclosing EMUserInfo instance to be
	 * created.
	 */
	public class Users {

		public String userAvatar;
		public int userId;
		public String userNickName;

		public String getUserAvatar() {
			return userAvatar;
		}

		public int getUserId() {
			return userId;
		}

		public String getUserNickName() {
			return userNickName;
		}

		public void setUserAvatar(String userAvatar) {
			this.userAvatar = userAvatar;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setUserNickName(String userNickName) {
			this.userNickName = userNickName;
		}

		@Override
		public String toString() {
			return "Users{" + "userId=" + userId + ", userNickName='" + userNickName + '\'' + ", userAvatar='" + userAvatar + '\'' + '}';
		}
	}
}
