/*
 * Read-only record of one class activity: it has getters only, and no code here sets a field.
 */
package com.evdanix.ai_class.ui.classaction.entity;

/**
 * A class activity: its title, picture, how many joined, its first and last moment (ms) and its
 * state (-1 over, 1 on, 2 not started yet).
 */
public class ClassActionBean {

    private int id;
    private String title;
    private String activityPic;
    private int partakeNum;
    /**
     * Both dates are long, since millisecond times pass the range of int.
     */
    private long startDate;
    private long endDate;
    private int actionStatus;

    public String getTitle() {
        return title;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public int getPartakeNum() {
        return partakeNum;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getActionStatus() {
        return actionStatus;
    }
}
