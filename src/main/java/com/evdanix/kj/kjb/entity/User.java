/*
 * A serializable account record, mapped by xUtils annotations to the "User" table, with its id
 * coming from BaseEntityNoAuto. It holds the login email, password, a login3rds int, display name,
 * creation time, picture URL and an alive int. Like Topic, it swaps an empty username for the id
 * as text, or for the fixed literal 102933 when the id is 0.
 */
package com.evdanix.kj.kjb.entity;

import android.text.TextUtils;

import com.evdanix.kj.kjb.db.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@SuppressWarnings("serial")
@Table(name = "User")
public class User extends BaseEntityNoAuto implements Serializable {
	@Column(column = "email")
	private String email;
	@Column(column = "password")
	private String password;
	@Column(column = "login3rds")
	private int login3rds;
	@Column(column = "username")
	private String username;
	@Column(column = "createtime")
	private String createtime;
	@Column(column = "picUrl")
	private String picUrl;
	@Column(column = "alive")
	private int alive;

	public User() {
	}

	/**
	 * Sets no id, and stores username raw with no fallback, so getUsername depends on whatever id
	 * the base class holds at read time.
	 */
	public User(String email, String password, int login3rds, String username,
			String createtime, String picUrl, int alive) {
		super();
		this.email = email;
		this.password = password;
		this.login3rds = login3rds;
		this.username = username;
		this.createtime = createtime;
		this.picUrl = picUrl;
		this.alive = alive;
	}

	public int getAlive() {
		return alive;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getEmail() {
		return email;
	}

	public int getLogin3rds() {
		return login3rds;
	}

	public String getPassword() {
		return password;
	}

	public String getPicUrl() {
		return picUrl;
	}

	/**
	 * Same rule as setUsername, applied on read: username null with id 8 gives "8"; username ""
	 * with id 0 gives "102933".
	 */
	public String getUsername() {
		return TextUtils.isEmpty(this.username) ?
				this.getId() != 0 ? String.valueOf(getId()) : String.valueOf(102933)
				: this.username;
	}

	public void setAlive(int alive) {
		this.alive = alive;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLogin3rds(int login3rds) {
		this.login3rds = login3rds;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * A non-empty name is checked first and wins. Only an empty or null name falls through to the
	 * id, and then to 102933 when the id is 0. The id is read at call time, so set it before the
	 * name.
	 */
	public void setUsername(String username) {
		if (!TextUtils.isEmpty(username)) {
			this.username = username;
		} else if(this.getId() != 0){
			this.username = String.valueOf(this.getId());
		} else {
			this.username = String.valueOf(102933);
		}
	}

    @Override
    public String toString() {
        // Shows the raw username field, not the getUsername fallback. It does not include the id
        // held by the base class.
        return "User{" +
                "email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", login3rds=" + login3rds +
                ", username='" + username + '\'' +
                ", createtime='" + createtime + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", alive=" + alive +
                '}';
    }
}
