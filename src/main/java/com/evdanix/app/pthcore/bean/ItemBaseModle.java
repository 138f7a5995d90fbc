/*
 * Has the same shape as the catalog server's reply, with code, message and data in place of state,
 * stateInfo and resInfo. A missing code reads 0, which equals STATE_SUCCESS.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

/**
 * The reply of the catalog (order) server: a code, its message and the payload.
 */
public class ItemBaseModle<T> implements Serializable {
    /** Done, with a payload. */
    public static final int STATE_SUCCESS = 0;
    /** Done, with nothing to return. */
    public static final int STATE_SUCCESS_NO_DATA = -1;
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
