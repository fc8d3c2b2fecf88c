// Stand-in for the chat SDK's chat manager: in memory. Sign-in accepts any non-empty name and
// password; conversations live only in this process; a text message sent to another account waits
// in that account's mailbox (ChatServer) until that account is signed in here.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.util.EMLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private static final String TAG = "EMChatManager";
    /** onError codes. */
    private static final int ERROR_EMPTY_CREDENTIALS = 1;
    private static final int ERROR_NOT_SIGNED_IN = 2;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private volatile String currentUser;
    /** Delivered messages still to be announced, and whether a broadcast is under way (main thread only). */
    private final ArrayDeque<EMMessage> announcements = new ArrayDeque<EMMessage>();
    private boolean announcing;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    synchronized void reset() {
        currentUser = null;
        conversations.clear();
        connectionListeners.clear();
        announcements.clear();
        announcing = false;
    }

    /** Signs in on a background thread and calls back there; empty names or passwords fail. */
    public void login(final String username, final String password, final EMCallBack callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
                    if (callback != null) {
                        callback.onError(ERROR_EMPTY_CREDENTIALS, "user name or password is empty");
                    }
                    return;
                }
                String user = username.trim();
                boolean otherUser;
                synchronized (EMChatManager.this) {
                    otherUser = currentUser != null && !ChatServer.key(currentUser).equals(ChatServer.key(user));
                    if (otherUser) {
                        conversations.clear();
                    }
                    ChatServer.get().signIn(user);
                    currentUser = user;
                }
                if (otherUser) {
                    EMContactManager.getInstance().clearLocal();
                    EMGroupManager.getInstance().clearLocal();
                }
                EMLog.d(TAG, "signed in as " + user);
                if (callback != null) {
                    callback.onSuccess();
                }
                deliverPending();
            }
        }, "chat-login");
        thread.setDaemon(true);
        thread.start();
    }

    /** Signs out: forgets the current user and its conversations. callback may be null. */
    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            conversations.clear();
        }
        EMContactManager.getInstance().clearLocal();
        EMGroupManager.getInstance().clearLocal();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The signed-in user's name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nick) {
        String user = currentUser;
        if (user != null) {
            ChatServer.get().setNick(user, nick);
        }
        return true;
    }

    /** Conversations are kept in memory only, so there is nothing to load. */
    public void loadAllConversations() {
        EMLog.d(TAG, "conversations in memory: " + conversations.size());
    }

    public void activityResumed() {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public String getNewMessageBroadcastAction() {
        return actionPrefix() + "NEW_MESSAGE";
    }

    public String getAckMessageBroadcastAction() {
        return actionPrefix() + "ACK_MESSAGE";
    }

    public String getCmdMessageBroadcastAction() {
        return actionPrefix() + "CMD_MESSAGE";
    }

    private static String actionPrefix() {
        Context context = EMChat.getInstance().getContext();
        return (context != null ? context.getPackageName() : "chat") + ".chat.";
    }

    /** The live table of conversations, keyed by user name or group id. */
    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** The conversation with this user or group (name compared ignoring case), created empty when missing. */
    public synchronized EMConversation getConversation(String username) {
        if (username == null) {
            return null;
        }
        return conversation(username, ChatServer.get().isGroup(username));
    }

    private synchronized EMConversation conversation(String name, boolean group) {
        EMConversation found = conversations.get(name);
        if (found == null) {
            for (EMConversation each : conversations.values()) {
                if (ChatServer.key(each.getUserName()).equals(ChatServer.key(name))) {
                    found = each;
                    break;
                }
            }
        }
        if (found == null) {
            found = new EMConversation(name, group);
            conversations.put(name, found);
        }
        return found;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation each : conversations.values()) {
            count += each.getUnreadMsgCount();
        }
        return count;
    }

    /** The message with this id in any conversation, or null. */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation each : conversations.values()) {
            EMMessage msg = each.findMessage(msgId);
            if (msg != null) {
                return msg;
            }
        }
        return null;
    }

    /** Adds the message to the conversation of the other party, or of the group for a group message. */
    public synchronized void saveMessage(EMMessage msg) {
        boolean group = msg.getChatType() == EMMessage.ChatType.GroupChat;
        String name = group || msg.direct == EMMessage.Direct.SEND ? msg.getTo() : msg.getFrom();
        if (name == null) {
            EMLog.e(TAG, "message without a conversation: " + msg);
            return;
        }
        conversation(name, group).addMessage(msg);
    }

    /**
     * Saves the message as sent and reports success. A text message to another account waits in
     * that account's mailbox.
     */
    public void sendMessage(EMMessage msg, EMCallBack callback) {
        String user = currentUser;
        if (user == null) {
            msg.status = EMMessage.Status.FAIL;
            if (callback != null) {
                callback.onError(ERROR_NOT_SIGNED_IN, "not signed in");
            }
            return;
        }
        msg.direct = EMMessage.Direct.SEND;
        msg.setUnread(false);
        if (msg.getFrom() == null) {
            msg.setFrom(user);
        }
        msg.status = EMMessage.Status.INPROGRESS;
        saveMessage(msg);
        String to = msg.getTo();
        if (msg.getChatType() == EMMessage.ChatType.Chat && msg.getBody() instanceof TextMessageBody
                && to != null && !ChatServer.key(to).equals(ChatServer.key(user))) {
            ChatServer.get().post(user, to, ((TextMessageBody) msg.getBody()).getMessage());
        }
        msg.status = EMMessage.Status.SUCCESS;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Once the app is inited, delivers (on the main thread) the messages and friend invitations
     * waiting for the signed-in user.
     */
    void deliverPending() {
        if (currentUser == null || !EMChat.getInstance().isAppInited()) {
            return;
        }
        EMChat.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                deliverNow();
            }
        });
    }

    private void deliverNow() {
        List<EMMessage> delivered = new ArrayList<EMMessage>();
        List<ChatServer.Mail> invitations;
        synchronized (this) {
            String user = currentUser;
            if (user == null || !EMChat.getInstance().isAppInited()) {
                return;
            }
            for (ChatServer.Mail mail : ChatServer.get().takeMail(user)) {
                EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                msg.setChatType(EMMessage.ChatType.Chat);
                msg.setFrom(mail.from);
                msg.setTo(user);
                msg.addBody(new TextMessageBody(mail.text));
                saveMessage(msg);
                delivered.add(msg);
            }
            invitations = ChatServer.get().takeInvitations(user);
        }
        announcements.addAll(delivered);
        announceNext();
        for (ChatServer.Mail invitation : invitations) {
            EMContactManager.getInstance().invited(invitation.from, invitation.text);
        }
    }

    /**
     * Announces the next delivered message with an ordered broadcast. The next one is sent from a
     * later main-thread task, so that a receiver has run for one broadcast before it is handed the
     * next (main thread only).
     */
    private void announceNext() {
        Context context = EMChat.getInstance().getContext();
        if (announcing || context == null || announcements.isEmpty()) {
            return;
        }
        EMMessage msg = announcements.poll();
        announcing = true;
        Intent intent = new Intent(getNewMessageBroadcastAction());
        intent.putExtra("msgid", msg.getMsgId());
        intent.putExtra("from", msg.getFrom());
        context.sendOrderedBroadcast(intent, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                announcing = false;
                announceNext();
            }
        });
    }
}
