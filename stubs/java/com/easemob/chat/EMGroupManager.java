// Stand-in for the chat SDK's group manager: the signed-in user's groups from the in-memory
// server state (ChatServer), with a local copy filled by loadAllGroups / getGroupsFromServer.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private final List<EMGroup> groups = new ArrayList<EMGroup>();
    private final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<GroupChangeListener>();

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    synchronized void reset() {
        groups.clear();
        listeners.clear();
    }

    synchronized void clearLocal() {
        groups.clear();
    }

    /** Fills the local list with the signed-in user's groups (empty when nobody is signed in). */
    public void loadAllGroups() {
        String user = EMChatManager.getInstance().getCurrentUser();
        List<EMGroup> mine = user == null ? new ArrayList<EMGroup>() : ChatServer.get().groupsOf(user);
        synchronized (this) {
            groups.clear();
            groups.addAll(mine);
        }
    }

    /** The signed-in user's groups; also refreshes the local list. */
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not signed in");
        }
        List<EMGroup> mine = ChatServer.get().groupsOf(user);
        synchronized (this) {
            groups.clear();
            groups.addAll(mine);
        }
        return new ArrayList<EMGroup>(mine);
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<EMGroup>(groups);
    }

    /** The local group with this id, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        for (EMGroup group : groups) {
            if (group.getGroupId().equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    /** Kept, but never called: group changes by other users do not happen in this process. */
    public void addGroupChangeListener(GroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }
}
