/*
 * Holds five public static final String keys for the chat code. As compile-time constants they are
 * inlined into the classes that read them.
 */
package com.landerio.chat.app;

public class Constant {
	// 新好友 请求
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	// 群聊 group
	public static final String GROUP_USERNAME = "item_groups";

	public static final String ACCOUNT_REMOVED = "account_removed";

	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
}
