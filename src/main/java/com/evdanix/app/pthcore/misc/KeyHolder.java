/*
 * Wraps one public, mutable String key that the constructor sets.
 */
package com.evdanix.app.pthcore.misc;

/**
 * desc   : 持有一个字符串键
 */
public class KeyHolder {

    public String key;

    public KeyHolder(String key) {
        this.key = key;
    }
}
