/*
 * An xUtils table row: the field named id serves as its generated key, and the empty constructor
 * lets xUtils build the rows it reads.
 */
package com.evdanix.living_sdk.living.http;

import com.lidroid.xutils.db.annotation.Table;

/**
 * A request that was answered (its url with parameters) and the day it was made on; postCache
 * sends no request that already has a row for the day.
 */
@Table(name = "living_http_cache")
public class MyHttpCache {

    private int id;
    private String url;
    private String connectTime;

    public MyHttpCache() {
    }

    public MyHttpCache(String url, String connectTime) {
        this.url = url;
        this.connectTime = connectTime;
    }
}
