/*
 * Read-only wrapper of one long, filled by deserialization since it has no setter.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

/**
 * The server's time, in milliseconds.
 */
public class TimestampBean implements Serializable {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
