/*
 * Gson fills the private fields by name from the reply's JSON, which is why there are no setters.
 */
package com.evdanix.nps_sdk.bean;

/** A server answer: state 0 = done, and its result. */
public class BaseModle<T> {

    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }
}
