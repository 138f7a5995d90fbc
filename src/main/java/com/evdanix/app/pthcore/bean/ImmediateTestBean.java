/*
 * Holds the test summary; result is raw JSON text that the caller parses.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

/**
 * The user's smart tests: how many are done and the last result (JSON).
 */
public class ImmediateTestBean implements Serializable {
    private int count;
    private String result;

    public int getCount() {
        return count;
    }

    public String getResult() {
        return result;
    }
}
