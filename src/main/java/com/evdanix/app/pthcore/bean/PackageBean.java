/*
 * Read-only record of one downloadable package: its kind, version text, size and download url. It
 * is filled by deserialization, since it has no setters.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

/**
 * A downloadable content package: type 1 the question-bank (text) package, 2 the audio package.
 */
public class PackageBean implements Serializable {
    private int type;
    private String version;
    /**
     * A long, so sizes above Integer.MAX_VALUE still fit.
     */
    private long size;
    private String url;

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }
}
