/*
 * Mutable holder for the user's id, avatar URL and nickname, with plain accessors and no checks;
 * userId is 0 and the strings null until set.
 */
package com.evdanix.living_sdk.living.cache;

/**
 * The signed-in user the live room works for (kept by LivingCache).
 */
public class UserCache {

    private int userId;
    private String photoUrl;
    private String nickName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
