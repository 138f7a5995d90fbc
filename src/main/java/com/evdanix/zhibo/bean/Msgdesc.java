/*
 * Gson fills these objects from the ads reply. They have getters only, so nothing here changes
 * their values.
 */
package com.evdanix.zhibo.bean;

/**
 * An ad of the live-list tab: where it goes (position), its rank there (order) and its image path.
 */
public class Msgdesc {

    private int position;
    private int order;
    private String image;

    public int getPosition() {
        return position;
    }

    public int getOrder() {
        return order;
    }

    public String getImage() {
        return image;
    }
}
