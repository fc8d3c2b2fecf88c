// Stand-in for the chat SDK's contact manager: the signed-in user's contacts and blacklist, from
// the in-memory server state (ChatServer). Names are compared ignoring case.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

    private static final EMContactManager INSTANCE = new EMContactManager();

    /** The blacklist as last saved on this device. */
    private final List<String> blacklist = new ArrayList<String>();
    private EMContactListener contactListener;

    private EMContactManager() {
    }

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    synchronized void reset() {
        blacklist.clear();
        contactListener = null;
    }

    synchronized void clearLocal() {
        blacklist.clear();
    }

    private static String requireUser() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not signed in");
        }
        return user;
    }

    public List<String> getContactUserNames() throws EaseMobException {
        return ChatServer.get().contactsOf(requireUser());
    }

    public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        return ChatServer.get().blacklistOf(requireUser());
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<String>(blacklist);
    }

    public synchronized void saveBlackList(List<String> names) {
        blacklist.clear();
        if (names != null) {
            blacklist.addAll(names);
        }
    }

    /** Takes the user off the signed-in user's blacklist; throws when the name is not on it. */
    public void deleteUserFromBlackList(String username) throws EaseMobException {
        String user = requireUser();
        if (!ChatServer.get().unblock(user, username)) {
            throw new EaseMobException(username + " is not on the blacklist");
        }
        synchronized (this) {
            ChatServer.removeIgnoreCase(blacklist, username);
        }
    }

    /** Told of the seeded friend invitations; no other user can add or remove in this process. */
    public synchronized void setContactListener(EMContactListener listener) {
        this.contactListener = listener;
    }

    /** Hands a friend invitation to the listener (main thread). */
    void invited(String from, String reason) {
        EMContactListener listener;
        synchronized (this) {
            listener = contactListener;
        }
        if (listener != null) {
            listener.onContactInvited(from, reason);
        }
    }
}
