/*
 * Holds id, name and avatar, each fixed once by the constructor.
 */
package com.evdanix.specialarea.model.bean;

/**
 * The logged-in user as the special-area module keeps it.
 */
public class UserBean {

    private final int id;
    private final String name;
    private final String avatar;

    public UserBean(int id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }
}
