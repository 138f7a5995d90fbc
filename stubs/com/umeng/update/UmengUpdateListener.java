/*
 * Stand-in for the Umeng app-update SDK (not served by any registry): receives the outcome of an
 * update check.
 */
package com.umeng.update;

public interface UmengUpdateListener {

    /**
     * @param updateStatus 0 when an update exists, 1 when there is none, 3 when the check failed
     * @param updateInfo   the latest release read, or null when the check failed
     */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
