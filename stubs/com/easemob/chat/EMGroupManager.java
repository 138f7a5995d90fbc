/*
 * Stand-in for the Easemob chat SDK (not served by any registry). There is no group server: the
 * groups joined in this run are kept in memory, and "server" queries answer from them. Group
 * operations need a logged-in user (EMChatManager) and throw EaseMobException otherwise.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Loads the locally stored groups; here they are already in memory. */
    public void loadAllGroups() {
    }

    public synchronized void joinGroup(String groupId) throws EaseMobException {
        checkLoggedIn();
        if (!groups.containsKey(groupId)) {
            groups.put(groupId, new EMGroup(groupId));
        }
    }

    /** The groups joined in this run. */
    public synchronized List<EMGroup> getGroupsFromServer() throws EaseMobException {
        checkLoggedIn();
        return getAllGroups();
    }

    /** The joined group with this id, or null when it was not joined. */
    public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        checkLoggedIn();
        return groups.get(groupId);
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<EMGroup>(groups.values());
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    synchronized void clear() {
        groups.clear();
    }

    private static void checkLoggedIn() throws EaseMobException {
        if (!EMChatManager.getInstance().isConnected()) {
            throw new EaseMobException("not logged in");
        }
    }
}
