/*
 * Carries the xiaoNengId string, read through its getter, to whoever receives the event.
 */
package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * Posted when the user taps a new-user gift: the gift's customer-chat group.
 */
public class OnClickNewUserWelfareEvent {

    private String xiaoNengId;

    public String getXiaoNengId() {
        return xiaoNengId;
    }
}
