package com.landerio.activity;

/** Chat settings. */
public class ActivityChatSet extends ActivityBase {
}
