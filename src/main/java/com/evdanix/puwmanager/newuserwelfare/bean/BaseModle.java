/*
 * Holds one reply, generic in the payload type T. It has getters only, so code reading it cannot
 * change the state, the message or the payload.
 */
package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * The reply of the welfare server: a state, its message and the payload (resInfo).
 */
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
