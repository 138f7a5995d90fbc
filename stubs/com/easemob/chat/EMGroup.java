/*
 * Stand-in for the Easemob chat SDK (not served by any registry): a chat group, known by its id.
 */
package com.easemob.chat;

public class EMGroup {

    private final String groupId;

    public EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
