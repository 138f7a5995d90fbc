/*
 * Holds one parsed API reply, generic in what resInfo carries. The class has no setters or
 * constructor and its fields are private, so its values can only come from reflection-based
 * deserialization, and callers only read them.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * A reply of the app's API: state 0 = done (resInfo holds the data), otherwise refused with the
 * reason in stateInfo.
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
