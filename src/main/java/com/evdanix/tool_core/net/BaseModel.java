/*
 * Gson fills these fields from the JSON answer; ServiceGenerator reads the same "state" key to
 * decide what to cache.
 */
package com.evdanix.tool_core.net;

/** A server answer: state 0 = done, stateInfo why not, and the result. */
public class BaseModel<T> {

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
