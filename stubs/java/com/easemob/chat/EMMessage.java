// Stand-in for the chat SDK's message: in memory, Parcelable so it can travel in an Intent.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class EMMessage implements Parcelable {

    /**
     * Only text and command messages exist in this stub; the SDK's Type also has image, video,
     * location, voice and file kinds.
     */
    public enum Type {
        TXT, CMD
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    public Direct direct;
    public Status status = Status.CREATE;
    public boolean isAcked;

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private String msgId;
    private long msgTime;
    private MessageBody body;
    private boolean unread;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgId = UUID.randomUUID().toString();
        this.msgTime = System.currentTimeMillis();
    }

    /** A message the current user sends: from the current user, read. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage msg = new EMMessage(type, Direct.SEND);
        msg.from = EMChatManager.getInstance().getCurrentUser();
        return msg;
    }

    /** A message the current user receives: to the current user, unread. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage msg = new EMMessage(type, Direct.RECEIVE);
        msg.to = EMChatManager.getInstance().getCurrentUser();
        msg.unread = true;
        return msg;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** Sets the receiver (user name, or group id for a group message). */
    public void setReceipt(String username) {
        this.to = username;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    @Override
    public String toString() {
        String text = body instanceof TextMessageBody ? "txt:\"" + ((TextMessageBody) body).getMessage() + "\""
                : body instanceof CmdMessageBody ? "cmd:\"" + ((CmdMessageBody) body).action + "\"" : "no body";
        return "msg{from:" + from + ", to:" + to + ", id:" + msgId + ", " + chatType + ", " + text + "}";
    }

    // Parcelable

    private static final int BODY_NONE = 0;
    private static final int BODY_TEXT = 1;
    private static final int BODY_CMD = 2;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeString(chatType.name());
        dest.writeString(direct == null ? null : direct.name());
        dest.writeString(status == null ? null : status.name());
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(msgId);
        dest.writeLong(msgTime);
        dest.writeInt(isAcked ? 1 : 0);
        dest.writeInt(unread ? 1 : 0);
        if (body instanceof TextMessageBody) {
            dest.writeInt(BODY_TEXT);
            dest.writeString(((TextMessageBody) body).getMessage());
        } else if (body instanceof CmdMessageBody) {
            dest.writeInt(BODY_CMD);
            dest.writeString(((CmdMessageBody) body).action);
        } else {
            dest.writeInt(BODY_NONE);
        }
    }

    private static EMMessage readFromParcel(Parcel in) {
        Type type = Type.valueOf(in.readString());
        ChatType chatType = ChatType.valueOf(in.readString());
        String direct = in.readString();
        String status = in.readString();
        EMMessage msg = new EMMessage(type, direct == null ? null : Direct.valueOf(direct));
        msg.chatType = chatType;
        msg.status = status == null ? null : Status.valueOf(status);
        msg.from = in.readString();
        msg.to = in.readString();
        msg.msgId = in.readString();
        msg.msgTime = in.readLong();
        msg.isAcked = in.readInt() != 0;
        msg.unread = in.readInt() != 0;
        int bodyKind = in.readInt();
        if (bodyKind == BODY_TEXT) {
            msg.body = new TextMessageBody(in.readString());
        } else if (bodyKind == BODY_CMD) {
            msg.body = new CmdMessageBody(in.readString());
        }
        return msg;
    }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
