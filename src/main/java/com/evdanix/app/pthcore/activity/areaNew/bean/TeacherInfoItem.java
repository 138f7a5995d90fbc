/*
 * Holds a teacher's name and small picture as read from the server, with getters only.
 */
package com.evdanix.app.pthcore.activity.areaNew.bean;

import java.io.Serializable;

/**
 * A teacher of a professional course.
 */
public class TeacherInfoItem implements Serializable {

    private String nickName;
    private String smallImg;

    public String getNickName() {
        return nickName;
    }

    public String getSmallImg() {
        return smallImg;
    }
}
