// Stand-in for the chat SDK's message body base type (what EMMessage.getBody returns).
package com.easemob.chat;

public abstract class MessageBody {
}
