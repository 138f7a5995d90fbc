/*
 * Holds one boolean flag, false until setClose is called with true.
 */
package com.evdanix.app.pthcore.bean;

public class CloseSLBean {

    private boolean isClose;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

}
