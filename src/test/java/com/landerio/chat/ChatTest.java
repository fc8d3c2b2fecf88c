/*
 * Exercises the chat side of the app after a student logs in: the unread badges on the main tabs,
 * the conversation and contact tabs, sending one message or a group message, the blacklist,
 * signing in again after a restart, and an account conflict. Each test resets the test server and
 * logs in through Session.login. It then clicks views by id name or by their shown text through
 * AppDriver, and reads each screen as one " | "-joined text. Results are checked on screen and
 * also in the chat SDK's own managers, which the app writes to, so a change that only touches the
 * views still fails.
 */
package com.landerio.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.landerio.JApplication;
import com.landerio.R;
import com.landerio.Session;
import com.landerio.TestServer;
import com.landerio.activity.ActivityChatSet;
import com.landerio.activity.ActivityLoading;
import com.landerio.activity.ActivityMain;
import com.landerio.activity.BlacklistActivity;
import com.landerio.activity.ChatActivity;
import com.landerio.activity.GroupSendActivity;
import com.landerio.activity.GroupsActivity;
import com.landerio.chat.db.InviteMessgeDao;
import com.landerio.chat.domain.InviteMessage;
import com.landerio.start.AppDriver;
import com.landerio.utile.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private final AppDriver driver = new AppDriver();
	/**
	 * Application context used to read preferences, open the invitation database and build
	 * intents.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestServer.fresh();
	}

	/** The text a badge shows, or "" while it is hidden. */
	private String badge(int id) {
		// A hidden badge can still hold old text, so only a visible badge returns its text. Tests
		// compare with "" to mean no badge is shown.
		TextView view = (TextView) driver.top().findViewById(id);
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
	}

	private String screen() {
		// Describes whatever activity is currently on top of the driver's stack.
		return AppDriver.describe(driver.top());
	}

	@Test
	public void afterLoginTheChatTabsShowConversationsContactsAndTheBadges() {
		Session.login(driver, TestServer.STUDENT, "1");
		// Lets the asynchronous loading of conversations and invitations finish before the badges
		// are read.
		driver.settle(500);
		// the stand-in's waiting messages (one of them a class interaction) and the counsellor's invitation
		assertEquals("3", badge(R.id.unread_msg_number));
		assertEquals("1", badge(R.id.unread_address_number));
		assertEquals("1", badge(R.id.unread_question_number));
		// The class id of the waiting class interaction is saved under the QUESTION_NUM
		// preferences, which is what feeds the question badge.
		assertEquals("1001001@01", PreferenceHelper.readString(app, "QUESTION_NUM", "classId", ""));
		List<InviteMessage> invitations = new InviteMessgeDao(app).getMessagesList();
		// Exactly one invitation is stored, so a duplicate write of the same invitation would fail
		// here.
		assertEquals(1, invitations.size());
		assertEquals("F9001", invitations.get(0).getFrom());
		assertEquals(InviteMessage.InviteMesageStatus.BEINVITEED, invitations.get(0).getStatus());

		driver.click("relativeLayout_mainboard3");
		// Both parts are needed: the tab header carries the count of 3, and the list carries the
		// teacher's row showing the interaction text.
		assertTrue(screen(), screen().contains("| 消息 | 3 | ") && screen().contains("王建国 | 课堂互动@1001001@01"));

		driver.click("relativeLayout_mainboard4");
		// The contacts list groups names under their initial letter, which is why "W" comes before
		// the teacher's name.
		assertTrue(screen(), screen().contains("通讯录 | 申请与通知 | 1 | 群聊 | W | 王建国 |"));
		driver.click("群聊");
		assertTrue(driver.top() instanceof GroupsActivity);
		assertTrue(screen(), screen().endsWith("群聊 | 计科2101班"));
	}

	@Test
	public void aConversationOpensTheChatWhichSendsThroughTheStandIn() {
		Session.login(driver, TestServer.STUDENT, "1");
		driver.click("relativeLayout_mainboard3");
		driver.click("王建国");
		assertTrue(driver.top() instanceof ChatActivity);
		assertTrue(screen(), screen().contains("T1001 | 收到请回复。"));

		driver.type("et_sendmessage", "收到，谢谢老师");
		driver.click("btn_send");
		assertTrue(screen(), screen().endsWith("收到，谢谢老师 | 发送"));
		// The teacher's conversation now ends with the message just sent. A SUCCESS status shows
		// the send completed, not only that it was queued.
		EMMessage sent = EMChatManager.getInstance().getConversation(TestServer.TEACHER).getLastMessage();
		assertEquals(EMMessage.Status.SUCCESS, sent.status);
		assertEquals("收到，谢谢老师", ((TextMessageBody) sent.getBody()).getMessage());

		// read now: the badge of the chat tab is gone
		driver.back();
		assertTrue(driver.top() instanceof ActivityMain);
		assertEquals("", badge(R.id.unread_msg_number));
	}

	@Test
	public void theBlacklistIsEmptiedFromChatSettings() throws Exception {
		Session.login(driver, TestServer.STUDENT, "1");
		driver.click("relativeLayout_mainboard5");
		driver.click("lay_chat_set");
		assertTrue(driver.top() instanceof ActivityChatSet);
		driver.click("ll_black_list");
		assertTrue(driver.top() instanceof BlacklistActivity);
		assertTrue(screen(), screen().endsWith("黑名单 | 李四(2021002)"));

		// A long press opens the row's menu, and the click that follows picks the remove entry
		// from it.
		driver.longClick("李四(2021002)");
		driver.click("移出黑名单");
		assertTrue(screen(), screen().endsWith("黑名单"));
		// Asking the SDK directly shows the user left the blacklist itself, not just the list on
		// screen.
		assertTrue(EMContactManager.getInstance().getBlackListUsernamesFromServer().isEmpty());
	}

	@Test
	public void aBlacklistWithoutItsNamesSaysSo() {
		Session.login(driver, TestServer.STUDENT, "1");
		// A reply with code 0 and no names makes the name lookup fail, so the screen shows a toast
		// instead of any rows.
		TestServer.answer("getNameByID", 200, "{\"data\":{\"code\":0}}");
		driver.launch(new Intent(app, BlacklistActivity.class));
		assertTrue(driver.takeLog().contains("(toast) 获取黑名单失败"));
	}

	@Test
	public void groupSendSendsTheTextToEachMember() {
		Session.login(driver, TestServer.STUDENT, "1");
		// The teacher's id is shown as the teacher's name, while the unknown member id is shown as
		// it is.
		Intent intent = new Intent(app, GroupSendActivity.class).putExtra("members", new String[] { "T1001", "2021002" });
		driver.launch(intent);
		assertTrue(screen(), screen().contains("发送给 2 人 | 王建国、2021002"));
		driver.type("et_group_send", "明天课程调到下午");
		driver.click("btn_group_send");
		assertTrue(screen(), screen().contains("明天课程调到下午"));
		// Every member has a conversation of their own, and its last message must be addressed to
		// that member and carry the same text.
		for (String member : new String[] { "T1001", "2021002" }) {
			EMMessage sent = EMChatManager.getInstance().getConversation(member).getLastMessage();
			assertEquals(member, sent.getTo());
			assertEquals("明天课程调到下午", ((TextMessageBody) sent.getBody()).getMessage());
		}
	}

	@Test
	public void aRestartWithAStoredAccountSignsInToChatAgain() {
		Session.login(driver, TestServer.STUDENT, "1");
		// Backs out of the screens the login opened, leaving the stored account behind.
		driver.back();
		driver.back();
		// a new process: the application starts the chat SDK afresh, the guide was seen before
		app.getSharedPreferences("TimeTable", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		// Starting the chat helper again stands for the application starting up in a new process.
		JApplication.hxSDKHelper.onInit(app);
		AppDriver restarted = new AppDriver();
		restarted.launch(ActivityLoading.class);
		// Waits up to 10 s for the loading screen to reach the main screen, with no login step in
		// between.
		Activity main = restarted.waitFor(ActivityMain.class, 10000);
		restarted.click("relativeLayout_mainboard3");
		// The main activity is described directly because it is the one that was waited for.
		assertTrue(AppDriver.describe(main), AppDriver.describe(main).contains("王建国 | 课堂互动@1001001@01"));
		restarted.click("relativeLayout_mainboard4");
		assertTrue(AppDriver.describe(main), AppDriver.describe(main).contains("群聊 | W | 王建国 |"));
	}

	@Test
	public void theAccountInUseElsewhereEndsTheSessionOnTheMainScreen() {
		ActivityMain main = Session.login(driver, TestServer.STUDENT, "1");
		assertEquals("3", badge(R.id.unread_msg_number));
		// Clears the log so that the check after the conflict sees only what the conflict caused.
		driver.takeLog();
		// the chat SDK tells the running main screen of the conflict with a new intent
		ReflectionHelpers.callInstanceMethod(main, "onNewIntent",
				ClassParameter.from(Intent.class, new Intent(app, ActivityMain.class).putExtra("conflict", true)));
		driver.settle(500);
		assertTrue(driver.takeLog().contains("(dialog) | 下线通知 | 同一账号已在其他设备登录 | 确定"));
		// back on the screen, the signed-out session leaves its badges as they were
		driver.launch(new Intent(app, ActivityChatSet.class)).finish();
		driver.settle(500);
		assertTrue(driver.top() == main);
		assertEquals("3", badge(R.id.unread_msg_number));

		// a main screen restored after its account was removed goes to login and closes cleanly
		Bundle saved = new Bundle();
		saved.putBoolean("account_removed", true);
		// The test passes if creating from this saved state and then destroying the activity
		// raises nothing.
		Robolectric.buildActivity(ActivityMain.class).create(saved).destroy();
	}
}
