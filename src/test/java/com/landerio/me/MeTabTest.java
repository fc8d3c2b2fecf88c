/*
 * Tests the "me" tab of a logged-in student: profile and phone change, password change, late and
 * absent records, leave records, re-importing the timetable, logout, and the update offer on the
 * main screen. Most tests reach the tab through meTab. A few first set up server data with post,
 * which sends the same kind of requests another client would. Changes are checked on screen and
 * also in the app's stored user info, cache and preferences, or by logging in again at the server.
 */
package com.landerio.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.landerio.R;
import com.landerio.Session;
import com.landerio.TestServer;
import com.landerio.activity.ActivityCreateLeave;
import com.landerio.activity.ActivityLeaveRecord;
import com.landerio.activity.ActivityLoading;
import com.landerio.activity.ActivityLogin;
import com.landerio.activity.ActivityMain;
import com.landerio.activity.ActivityOffline;
import com.landerio.activity.ActivityPasswordChange;
import com.landerio.activity.ActivityPhoneRetrieve;
import com.landerio.activity.ActivityRecord;
import com.landerio.activity.ActivityUserInfo;
import com.landerio.custom.pulltorefresh.PullToRefreshListView;
import com.landerio.net.ACache;
import com.landerio.net.JApi;
import com.landerio.start.AppDriver;
import com.landerio.stubserver.SchoolServer;
import com.landerio.utile.PreferenceHelper;
import com.landerio.utile.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;

/** The "me" tab of a logged-in student and what each of its entries leads to. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
	/**
	 * The term value sent with the direct sign-in requests in the late-record test.
	 */
	private static final String TERM = "2024-2025-2";
	private final AppDriver driver = new AppDriver();
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Kept from TestServer.fresh so a test can read the SMS code the server issued.
	 */
	private SchoolServer server;

	@Before
	public void setUp() {
		server = TestServer.fresh();
	}

	/**
	 * Logs in as the student and opens the fifth main tab, which is the "me" tab.
	 */
	private void meTab() {
		Session.login(driver, TestServer.STUDENT, "1");
		driver.click("relativeLayout_mainboard5");
	}

	@Test
	public void aChangedPhoneShowsInTheProfile() {
		meTab();
		driver.click("lay_userinfo_info");
		assertEquals("ActivityUserInfo: | 个人信息 | 学号 | 2021001 | 姓名 | 张三 | 手机号 | 13800000001 | 身份证号 | 110101200301011234",
				AppDriver.describe(driver.top()).replaceAll(" +\\|", " |"));
		driver.click("linearlayout_userinfo_phone");
		assertTrue(driver.top() instanceof ActivityPhoneRetrieve);
		driver.type("edittext_retrieve_pwd", "654321");
		driver.click("button_retrieve_sure");
		// A wrong password is rejected with a toast and the screen stays put. The right one then
		// unlocks the phone and code fields used below.
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		driver.type("edittext_retrieve_pwd", TestServer.PASSWORD);
		driver.click("button_retrieve_sure");
		driver.type("edittext_retrieve_phone", "13900000077");
		driver.click("button_retrieve_getcode");
		// The code is read back from the server, so this confirm finishes the change.
		driver.type("edittext_retrieve_code", server.smsCode(TestServer.STUDENT));
		driver.click("button_retrieve_sure");
		assertTrue(driver.top() instanceof ActivityUserInfo);
		assertTrue(AppDriver.describe(driver.top()).contains("| 13900000077 |"));
		// Checks the locally stored user info as well as the profile screen.
		assertEquals("13900000077", Utils.getUserInfo(app).phone);
	}

	@Test
	public void aChangedPasswordLogsInAtTheServer() throws Exception {
		meTab();
		driver.click("lay_userinfo_pwd");
		driver.type("edittext_change_password_old", "000000");
		driver.type("edittext_change_password_new", "abc123");
		driver.type("edittext_change_password_new_", "abc123");
		driver.click("button_change_password_sure");
		assertEquals("原始密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(driver.top() instanceof ActivityPasswordChange);
		driver.type("edittext_change_password_old", TestServer.PASSWORD);
		// The two new-password fields still hold abc123, so only the old password is typed again.
		driver.click("button_change_password_sure");
		assertTrue(driver.top() instanceof ActivityMain);
		// After the change the chat session has ended.
		assertNull(EMChatManager.getInstance().getCurrentUser());
		// Logging in directly at the server with the new password proves the server stored it.
		assertTrue(post("login.do", "method=login&category=1&username=2021001&password=abc123").contains("\"ret\":0"));
	}

	@Test
	public void lateAndAbsentRecordsComeFromTheServer() throws Exception {
		// the student signs in to Wednesday's class at 10:30, half an hour after it began
		post("register.cgi", "{\"arg\":\"studentId=2021001&subJectId=1001001@01&zhou=5&term=" + TERM + "&subject_time=122\"}");
		post("appAction.do", "method=Agentsign&category=1&studentId=2021001&subJectId=1001001@01&zhou=5&term=" + TERM
				+ "&subject_time=122");
		meTab();
		driver.click("lay_userinfo_record1");
		assertTrue(AppDriver.describe(driver.top()).startsWith("ActivityRecord: | 迟到记录(1) |"));
		// The expected date is the Wednesday of the current week, so the text follows the day the
		// test runs on.
		assertTrue(AppDriver.describe(driver.top()).contains("| 高等数学 | " + LocalDate.now().with(DayOfWeek.WEDNESDAY)
				+ " 10:30:00 | 迟到时间： | 30分钟"));
		driver.back();
		driver.click("lay_userinfo_record2");
		ListView list = ((PullToRefreshListView) driver.top().findViewById(R.id.pulltorefresh_record)).getRefreshableView();
		assertTrue(list.getCount() > 0);
		// The number of absences is not fixed, so the count in the title is compared with the
		// list's own count.
		assertTrue(AppDriver.describe(driver.top()).startsWith("ActivityRecord: | 缺勤记录(" + list.getCount() + ")"));
		assertTrue(AppDriver.describe(driver.top()).contains(" 10:00-11:40 |"));
	}

	@Test
	public void aDeletedLeaveIsGoneFromTheList() throws Exception {
		// The leave is shown in the list as "第5周/142", built from select_week and class_time.
		post("LeaveInfo.do", "method=leaveByClass_Phone&Studid=2021001&subJectId=1001001@01&leave_type=1&leaveReason=发烧"
				+ "&class_time=142&select_week=5");
		meTab();
		driver.click("lay_userinfo_record3");
		ActivityLeaveRecord records = (ActivityLeaveRecord) driver.top();
		assertTrue(AppDriver.describe(records).startsWith("ActivityLeaveRecord: | 请假记录(1) |"));
		// Opening the row shows the leave's detail: type, course and reason.
		driver.click("第5周/142");
		assertTrue(driver.top() instanceof ActivityCreateLeave);
		String detail = AppDriver.describe(driver.top());
		assertTrue(detail, detail.contains("| 病假 |") && detail.contains("| 高等数学 |") && detail.contains("| 发烧"));
		driver.click("button_create_leave_del");
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.describe(driver.top()).startsWith("ActivityLeaveRecord: | 请假记录(0)"));
		// The activity kept from before the delete is checked, which shows that the existing list
		// was refreshed in place.
		assertEquals(0, ((PullToRefreshListView) records.findViewById(R.id.pulltorefresh_record)).getRefreshableView().getCount());
	}

	@Test
	public void theTimetableIsImportedAgainFromTheMeTab() {
		meTab();
		// Removing the cached timetable first means the not-null check below can only pass if the
		// import wrote it again.
		ACache.get(app).remove("CACHE_KEY_TERM_TIME_TABLE");
		driver.click("lay_userinfo_offline");
		assertTrue(driver.top() instanceof ActivityOffline);
		driver.click("button_offline");
		// The import goes back to the main screen, which gets up to 10 s to appear.
		driver.waitFor(ActivityMain.class, 10000);
		assertNotNull(ACache.get(app).getAsObject("CACHE_KEY_TERM_TIME_TABLE"));
	}

	@Test
	public void logoutForgetsTheUserAndTheNextLaunchGoesToLogin() {
		// Skips the first-run path, so the next launch's choice depends only on the stored user.
		app.getSharedPreferences("TimeTable", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		meTab();
		driver.click("button_userinfo_logout");
		assertTrue(driver.top() instanceof ActivityLogin);
		assertNull(Utils.getUserInfo(app));
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertNull(ACache.get(app).getAsObject("CACHE_KEY_TERM_TIME_TABLE"));
		assertNull(ACache.get(app).getAsObject("CACHE_KEY_CONTRAST_TABLE"));
		// The default is true, so reading false shows that logout wrote the flag.
		assertFalse(PreferenceHelper.readBoolean(app, "offLineData", "TERM_TIME_TABLE", true));
	}

	@Test
	public void theMainScreenOffersAnUpdateToAnOlderInstall() {
		// A version code of 0 makes the installed app older than the version the server reports.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		Session.login(driver, TestServer.STUDENT, "1");
		driver.settle(1000);
		// The log lines are joined into one string because the dialog check searches across
		// everything logged.
		assertTrue(String.join("\n", driver.takeLog()).contains("(dialog) | 版本升级 | 发现新版本了,是否升级?"));
		driver.click("确定");
		assertTrue(driver.takeLog().contains("(asks Android for android.intent.action.VIEW http://download.example/app.html)"));
	}

	/** Another client's request to the school's server. */
	private static String post(String path, String body) throws Exception {
		// setDoOutput turns the request into a POST. The whole reply is read as UTF-8, and an
		// error status makes getInputStream throw.
		HttpURLConnection connection = (HttpURLConnection) new URL(JApi.BASE_URL + path).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
