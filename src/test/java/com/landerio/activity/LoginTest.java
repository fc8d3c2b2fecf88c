/*
 * Tests login and its side flows through AppDriver, with a fresh TestServer per test. The
 * SchoolServer that fresh() returns is kept so tests can read the SMS codes it issued. The tests
 * cover a student login that stores the user, logs into chat, caches the timetable and names the
 * chat contacts; refusal of empty fields and a wrong password; a timetable import that fails;
 * phone verification; a three-step password reset; a failed lookup of contacts' names; and the
 * code button recovering after a refusal that arrives after its countdown has ended.
 */
package com.landerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.landerio.R;
import com.landerio.Session;
import com.landerio.TestServer;
import com.landerio.chat.app.DemoHXSDKHelper;
import com.landerio.entity.EntityUserInfo;
import com.landerio.net.ACache;
import com.landerio.start.AppDriver;
import com.landerio.stubserver.SchoolServer;
import com.landerio.utile.PreferenceHelper;
import com.landerio.utile.Utils;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Taken from TestServer.fresh() in setUp, so smsCode reads the codes issued in the current
	 * test.
	 */
	private SchoolServer server;
	/**
	 * JUnit creates a new instance for each test, so each test gets its own driver.
	 */
	private final AppDriver driver = new AppDriver();

	@Before
	public void setUp() {
		server = TestServer.fresh();
	}

	@Test
	public void studentLogsInImportsTheTimetableAndReachesTheMainScreen() {
		Session.login(driver, TestServer.STUDENT, "1");

		EntityUserInfo user = Utils.getUserInfo(RuntimeEnvironment.getApplication());
		assertEquals(TestServer.STUDENT, user.studId);
		assertEquals("张三", user.student_name);
		assertTrue(DemoHXSDKHelper.getInstance().isLogined());
		// After login the import has stored its status and put the term timetable and the contrast
		// table in ACache.
		assertEquals("1", PreferenceHelper.readString(RuntimeEnvironment.getApplication(), "timetable_login", "status", ""));
		ACache cache = ACache.get(RuntimeEnvironment.getApplication());
		assertNotNull(cache.getAsObject("CACHE_KEY_TERM_TIME_TABLE"));
		assertNotNull(cache.getAsObject("CACHE_KEY_CONTRAST_TABLE"));
		// the contacts of the chat account got their names from the school's server
		assertEquals("王建国", DemoHXSDKHelper.getInstance().getContactList().get(TestServer.TEACHER).getRealName());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() {
		// Checks run in order: an empty username first, then an empty password, then the server's
		// refusal of the wrong password; the login screen stays on top throughout.
		driver.launch(ActivityLogin.class);
		driver.click("button_login_submit");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		driver.type("edittext_login_uname", TestServer.STUDENT);
		driver.click("button_login_submit");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		driver.type("edittext_login_pwd", "wrong");
		driver.click("button_login_submit");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(driver.top() instanceof ActivityLogin);
	}

	@Test
	public void aTermTimetableThatCannotBeReadFailsTheImport() {
		// a class with a field the app does not know
		TestServer.answer("getSubjectsOftermById", 200, "{\"data\":[{\"term\":\"2024-2025-2\",\"week\":[{\"weekOfterm\":\"1\","
				+ "\"weekofDetail\":[{\"dayNum\":\"1\",\"dateOfday\":\"\",\"classDetail\":[{\"roomPhone\":\"1\"}]}]}]}]}");
		driver.launch(ActivityLogin.class);
		driver.type("edittext_login_uname", TestServer.STUDENT);
		driver.type("edittext_login_pwd", TestServer.PASSWORD);
		driver.click("button_login_submit");
		// Login leads to ActivityOffline within 10 s; button_offline starts the import, which
		// fails on the unreadable class.
		driver.waitFor(ActivityOffline.class, 10000);
		driver.click("button_offline");
		assertEquals("数据离线失败,请重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnverifiedPhoneIsVerifiedWithTheSmsCodeBeforeLogin() {
		driver.launch(ActivityLogin.class);
		driver.type("edittext_login_uname", TestServer.UNVERIFIED_STUDENT);
		driver.type("edittext_login_pwd", TestServer.PASSWORD);
		driver.click("button_login_submit");
		driver.waitFor(ActivityVerifyPhone.class, 10000);
		driver.type("edittext_verify_phone", "13800000009");
		driver.click("button_verify_getcode");
		// Picks a code that is certain to differ from the one the server issued, so this first
		// confirm is a wrong code and the screen stays.
		driver.type("edittext_verify_code", "000000".equals(server.smsCode(TestServer.UNVERIFIED_STUDENT)) ? "111111" : "000000");
		driver.click("button_verify_sure");
		assertTrue(driver.top() instanceof ActivityVerifyPhone);
		driver.type("edittext_verify_code", server.smsCode(TestServer.UNVERIFIED_STUDENT));
		driver.click("button_verify_sure");
		assertEquals("手机验证通过，请重新登陆", ShadowToast.getTextOfLatestToast());

		driver.waitFor(ActivityLogin.class, 5000);
		// Submit is pressed without typing again, so the login fields must still hold the name and
		// password entered before verification.
		driver.click("button_login_submit");
		driver.waitFor(ActivityOffline.class, 10000);
		// The verified number ends up in the stored user info.
		assertEquals("13800000009", Utils.getUserInfo(RuntimeEnvironment.getApplication()).phone);
	}

	@Test
	public void aForgottenPasswordIsResetInThreeSteps() {
		driver.launch(ActivityLogin.class);
		driver.click("textview_login_forget");
		driver.waitFor(ActivityPasswordRetrieve.class, 5000);
		driver.type("edittext_retrieve_number", TestServer.STUDENT);
		// A wrong ID card number gets a toast starting with 验证失败：; the right one moves on and
		// shows the phone number masked.
		driver.type("edittext_retrieve_idcard", "000000");
		driver.click("button_retrieve_sure");
		assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("验证失败："));
		driver.type("edittext_retrieve_idcard", "110101200301011234");
		driver.click("button_retrieve_sure");
		assertEquals("138****0001", ((TextView) driver.top().findViewById(R.id.textview_retrieve_phone)).getText().toString());
		driver.click("button_retrieve_getcode");
		driver.type("edittext_retrieve_code", server.smsCode(TestServer.STUDENT));
		driver.click("button_retrieve_sure");
		driver.type("edittext_retrieve_pwd1", "654321");
		driver.type("edittext_retrieve_pwd2", "654321");
		// a refusal that comes as a 2xx answer is one
		TestServer.answer("resetPass", 200, "{\"ret\":1,\"msg\":\"请先完成手机验证\"}");
		driver.click("button_retrieve_sure");
		assertEquals("密码重置失败", ShadowToast.getTextOfLatestToast());
		// restore puts back the server's normal resetPass handling, so the same click now succeeds
		// and returns to the login screen.
		TestServer.restore("resetPass");
		driver.click("button_retrieve_sure");
		driver.waitFor(ActivityLogin.class, 5000);

		driver.type("edittext_login_uname", TestServer.STUDENT);
		driver.type("edittext_login_pwd", "654321");
		// Logging in with the new password shows that the reset took effect.
		driver.click("button_login_submit");
		driver.waitFor(ActivityOffline.class, 10000);
	}

	@Test
	public void aFailedLookupOfTheContactsNamesEndsTheLoginWithAMessage() {
		driver.launch(ActivityLogin.class);
		driver.type("edittext_login_uname", TestServer.STUDENT);
		driver.type("edittext_login_pwd", TestServer.PASSWORD);
		// the server fails, refuses, or answers what is no JSON
		for (String[] answer : new String[][] { { "500", "" }, { "200", "{\"data\":{\"code\":1}}" }, { "200", "busy" } }) {
			TestServer.answer("getNameByID", Integer.parseInt(answer[0]), answer[1]);
			// Cleared on each pass so the polling below waits for this attempt's toast, not the
			// previous one's.
			ShadowToast.reset();
			driver.click("button_login_submit");
			// The toast comes some time after the click, so this polls up to 50 times 100 ms, 5 s
			// in all.
			for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
				driver.settle(100);
			}
			// answer[1] is the failure message, naming the case that broke; the loading dialog
			// must also be closed and login still on top.
			assertEquals(answer[1], "登录失败", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertTrue(driver.top() instanceof ActivityLogin);
		}
	}

	@Test
	public void aRefusedCodeRequestFreesTheButtonEvenAfterItsCountdownEnded() {
		// Opened directly with username and category extras rather than through a login.
		ActivityVerifyPhone screen = (ActivityVerifyPhone) driver.launch(new Intent(RuntimeEnvironment.getApplication(),
				ActivityVerifyPhone.class).putExtra("username", TestServer.UNVERIFIED_STUDENT).putExtra("category", "1"));
		driver.type("edittext_verify_phone", "13800000009");
		// a refusal that comes as a 2xx answer is one
		TestServer.answer("setCode", 200, "{\"ret\":1,\"msg\":\"发送过于频繁\"}");
		driver.click("button_verify_getcode");
		assertEquals("获取验证码失败", ShadowToast.getTextOfLatestToast());
		// Cleared so the next assertion can only see a toast from the second request.
		ShadowToast.reset();
		TestServer.answer("setCode", 500, "");
		screen.findViewById(R.id.button_verify_getcode).performClick();
		// the 60 seconds pass before the server's answer comes
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// Settling lets the 500 reply arrive; the button must read 获取验证码 again although its
		// countdown already ran out.
		driver.settle(1500);
		assertEquals("获取验证码失败", ShadowToast.getTextOfLatestToast());
		assertEquals("获取验证码", ((TextView) screen.findViewById(R.id.button_verify_getcode)).getText().toString());
	}
}
