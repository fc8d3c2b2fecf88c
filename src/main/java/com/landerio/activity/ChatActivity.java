package com.landerio.activity;

/** A conversation with one user or group. */
public class ChatActivity extends ActivityBase {
	public static ChatActivity activityInstance;
	private String toChatUsername;

	public String getToChatUsername() {
		return toChatUsername;
	}
}
