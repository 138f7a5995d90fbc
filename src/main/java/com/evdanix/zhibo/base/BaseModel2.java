package com.evdanix.zhibo.base;

/**
 * A model that holds one request at a time.
 */
public interface BaseModel2 {

    /** Cancels the request in flight, if any. */
    void cancelRequest();
}
