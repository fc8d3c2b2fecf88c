package com.landerio.activity;

/** Sends one text to several members. */
public class GroupSendActivity extends ActivityBase {
}
