package com.landerio.activity;

/** The groups of the chat account. */
public class GroupsActivity extends ActivityBase {
	public static GroupsActivity instance;

	@Override
	public void onResume() {
		super.onResume();
	}
}
