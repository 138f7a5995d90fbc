/*
 * Wraps any reply of the module's servers. It has only getters, so the fields come from the reply
 * reader, and a missing state reads 0, which equals STATE_SUCCESS.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

/**
 * The reply of the module's servers: a state, its message and the payload (resInfo).
 */
public class BaseModle<T> implements Serializable {
    /** Done, with a payload. */
    public static final int STATE_SUCCESS = 0;
    /** Done, with nothing to return. */
    public static final int STATE_SUCCESS_NO_DATA = -1;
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
