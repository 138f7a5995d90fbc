/*
 * Holds the service flag, which is false unless the reply sets it to true.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

/**
 * Whether the user holds the mock-exam (VIP) service.
 */
public class MockVipServiceStatusBean implements Serializable {
    private boolean state;

    public boolean isState() {
        return state;
    }
}
