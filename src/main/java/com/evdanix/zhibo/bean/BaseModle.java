/*
 * Gson fills only resInfo here, because state and stateInfo have no fields.
 */
package com.evdanix.zhibo.bean;

/**
 * A reply of the live-list API: {"state", "stateInfo", "resInfo"}; the callers read resInfo.
 */
public class BaseModle<T> {

    private T resInfo;

    public T getResInfo() {
        return resInfo;
    }
}
