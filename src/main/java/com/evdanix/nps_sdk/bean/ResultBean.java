/*
 * Read by Gson like BaseModle; a reply without "state" leaves it at 0, the done value.
 */
package com.evdanix.nps_sdk.bean;

/** A server answer without a result worth reading: state 0 = done. */
public class ResultBean {

    private int state;
    private String stateInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }
}
