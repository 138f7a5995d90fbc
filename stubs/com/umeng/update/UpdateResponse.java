/*
 * Stand-in for the Umeng app-update SDK (not served by any registry): the latest release an update
 * check read from the server, with whether it is newer than the installed app.
 */
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
    public String version;
}
