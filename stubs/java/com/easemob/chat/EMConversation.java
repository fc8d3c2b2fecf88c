// Stand-in for the chat SDK's conversation: the in-memory messages exchanged with one user or
// in one group, oldest first.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String username;
    private final boolean group;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String username, boolean group) {
        this.username = username;
        this.group = group;
    }

    /** The other user's name, or the group id. */
    public String getUserName() {
        return username;
    }

    public boolean isGroup() {
        return group;
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage msg : messages) {
            if (msg.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void resetUnreadMsgCount() {
        for (EMMessage msg : messages) {
            msg.setUnread(false);
        }
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** The conversation's own message list, oldest first. */
    public List<EMMessage> getAllMessages() {
        return messages;
    }

    /** The message with this id, marked read; null when it is not here. */
    public synchronized EMMessage getMessage(String msgId) {
        EMMessage msg = findMessage(msgId);
        if (msg != null) {
            msg.setUnread(false);
        }
        return msg;
    }

    synchronized EMMessage findMessage(String msgId) {
        if (msgId == null) {
            return null;
        }
        for (EMMessage msg : messages) {
            if (msgId.equals(msg.getMsgId())) {
                return msg;
            }
        }
        return null;
    }

    /** Adds a message in time order (a message already here is kept once). */
    synchronized void addMessage(EMMessage msg) {
        if (findMessage(msg.getMsgId()) != null) {
            return;
        }
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > msg.getMsgTime()) {
            i--;
        }
        messages.add(i, msg);
    }
}
