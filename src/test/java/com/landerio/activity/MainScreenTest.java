/*
 * Exercises the main timetable screen and what starts from it: day and week views, offline use,
 * touch handling, sign-in by Wi-Fi and by the teacher, leave requests, attendance and photo
 * sign-in. Users switch by logging out on the "me" tab and logging in again. Besides driving the
 * UI through AppDriver, some tests POST forms straight to JApi.BASE_URL to act as another user's
 * device. Helpers that follow visibility walk the view tree: collect joins the shown TextViews'
 * text between bars for assertShows, and shownViews counts shown views with an id and keeps the
 * first. drag builds MotionEvents for drifting swipes and cancelled presses.
 */
package com.landerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.Session;
import com.landerio.TestServer;
import com.landerio.net.JApi;
import com.landerio.start.AppDriver;
import com.landerio.view.DayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The main screen and what starts from it, against the stand-in server (clock: Wednesday 10:30, week 5). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * The term sent in posted forms and in the replaced studentSubjects.do reply.
	 */
	private static final String TERM = "2024-2025-2";
	/**
	 * Monday of the current week by LocalDate.now(), or today if it is Monday; expected dates
	 * derive from it, e.g. Wednesday is MONDAY.plusDays(2).
	 */
	private static final LocalDate MONDAY = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
	private final AppDriver driver = new AppDriver();

	@Before
	public void setUp() {
		TestServer.fresh();
	}

	@Test
	public void dayAndWeekTimetablesFollowTheServer() throws IOException {
		ActivityMain main = Session.login(driver, TestServer.STUDENT, "1");
		// Each text must equal the whole text of one shown TextView.
		assertShows(main, "星期三/" + MONDAY.plusDays(2), "高等数学", "10:00-11:40", "教学楼A-101", "概率论与数理统计");
		assertEquals(1, shown(main, R.id.button_timetable_day_sign));

		// the teacher signs the student in elsewhere; pulling the day down shows it
		teacherSignsTheStudentInNow();
		// Pulling the day down reloads it: the sign button goes and the type reads 签到.
		driver.swipe("down");
		assertEquals(0, shown(main, R.id.button_timetable_day_sign));
		assertEquals("签到", ((TextView) shownView(main, R.id.textview_timetable_day_sign_type)).getText());

		driver.swipe("left");
		assertShows(main, "星期四/" + MONDAY.plusDays(3), "线性代数", "数学建模");

		// Clicking the day title switches to the week view, whose first header cell shows Monday's
		// two-digit day and 周一.
		driver.click("textview_title_day");
		assertEquals(day(MONDAY) + "\n周一", text(main, R.id.textview_timetable_week_top1));
		driver.swipe("left");
		assertEquals(day(MONDAY.plusWeeks(1)) + "\n周一", text(main, R.id.textview_timetable_week_top1));

		driver.click("imagebutton_week_calender");
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((NumberPicker) picker.findViewById(R.id.wheel_picker_week)).setValue(0);
		driver.click("button_picker_sure");
		assertEquals(day(MONDAY.minusWeeks(4)) + "\n周一", text(main, R.id.textview_timetable_week_top1));

		// a day of the header opens that day of the shown week
		driver.click("textview_timetable_week_top3");
		assertShows(main, "星期三/" + MONDAY.minusWeeks(4).plusDays(2), "高等数学");
	}

	@Test
	public void offlineTheImportedWeekIsShown() {
		ActivityMain main = Session.login(driver, TestServer.STUDENT, "1");
		// With no active network the app treats itself as offline.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		driver.click("relativeLayout_mainboard1");
		// Picks the weekday name by getDayOfWeek().getValue() - 1, so Monday (1) takes index 0;
		// the day view opens on today.
		assertShows(main, new String[] {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"}[LocalDate.now().getDayOfWeek().getValue() - 1] + "/" + LocalDate.now());
		driver.click("textview_title_day");
		driver.click("textview_timetable_week_top3");
		assertShows(main, "星期三/" + MONDAY.plusDays(2), "高等数学", "概率论与数理统计");
		// offline the rows offer no sign-in or leave
		assertEquals(0, shown(main, R.id.button_timetable_day_sign) + shown(main, R.id.button_timetable_day_leave));
		driver.click("relativeLayout_mainboard2");
		assertToast("离线状态不能拍照上传");
	}

	@Test
	public void swipesThatDriftAndTouchesThatAreTakenBackAreReadAsMeant() {
		ActivityMain main = Session.login(driver, TestServer.STUDENT, "1");
		// Drags on the decor view go through the whole window, as a finger's would.
		View screen = main.getWindow().getDecorView();
		// a finger's swipe drifts a little up or down
		drag(screen, 0.8f, 0.2f, 0.5f, false);
		assertShows(main, "星期四/" + MONDAY.plusDays(3), "线性代数");

		driver.click("textview_title_day");
		// The first child of the week body is drawn twice into bitmaps of its size to check that a
		// redraw keeps the same colours.
		View body = ((ViewGroup) main.findViewById(R.id.linearlayout_timetable_week_top_body)).getChildAt(0);
		Bitmap first = Bitmap.createBitmap(body.getWidth(), body.getHeight(), Bitmap.Config.ARGB_8888);
		body.draw(new Canvas(first));
		Bitmap again = Bitmap.createBitmap(body.getWidth(), body.getHeight(), Bitmap.Config.ARGB_8888);
		body.draw(new Canvas(again));
		assertTrue("a redraw keeps the classes' colours", first.sameAs(again));
		// a press on a class that the parent takes back opens nothing
		drag(body, 2.5f / 7, 2.5f / 7, 3f / 12, true);
		// Counts dialogs still showing, which must be none.
		assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
		drag(screen, 0.8f, 0.2f, 0.5f, false);
		// A second drifting swipe, now on the week view, moves it one week on.
		assertEquals(day(MONDAY.plusWeeks(1)) + "\n周一", text(main, R.id.textview_timetable_week_top1));

		main = switchUser(TestServer.TEACHER, "2");
		ArrayList<View> named = new ArrayList<>();
		main.getWindow().getDecorView().findViewsWithText(named, "高等数学", View.FIND_VIEWS_WITH_TEXT);
		// Starts at the first shown view with the text and climbs parents until the tag is a
		// DayView.ViewHolder, which marks the row.
		View row = named.stream().filter(View::isShown).findFirst().get();
		while (!(row.getTag() instanceof DayView.ViewHolder)) {
			row = (View) row.getParent();
		}
		// A cancelled press on the teacher's row opens nothing, so ActivityMain stays on top.
		drag(row, 0.5f, 0.5f, 0.5f, true);
		assertTrue(driver.top() instanceof ActivityMain);
	}

	/**
	 * A finger across view at fy of its height, from x fraction from to x fraction to, drifting
	 * down a pixel in all; or, with cancel, a press at from that the view's parent takes over, so
	 * that the view is cancelled.
	 */
	private void drag(View view, float from, float to, float fy, boolean cancel) {
		// All event times are offsets from this start.
		long start = SystemClock.uptimeMillis();
		if (cancel) {
			// The cancel path sends its events to the view itself, in the view's own coordinates.
			float x = view.getWidth() * from;
			float y = view.getHeight() * fy;
			view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_CANCEL, x, y, 0));
		} else {
			// The swipe path sends events to the root in window coordinates, shifting by the
			// view's location in the window.
			View root = view.getRootView();
			int[] at = new int[2];
			view.getLocationInWindow(at);
			float y = at[1] + view.getHeight() * fy;
			root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() * from, y, 0));
			// Ten moves, 10 ms apart, with x stepping evenly from from to to; e.g. from 0.8 to 0.2
			// on a 1000 px view, move 5 is at 500 px plus the offset. y drifts i/10 px, 1 px in
			// all.
			for (int i = 1; i <= 10; i++) {
				float x = at[0] + view.getWidth() * (from + (to - from) * i / 10);
				root.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, y + i / 10f, 0));
			}
			// UP lands at to, 110 ms after DOWN and 1 px below where the press began.
			root.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, at[0] + view.getWidth() * to, y + 1, 0));
		}
		// Gives the screen 1.5 s to finish whatever the gesture started.
		driver.settle(1500);
	}

	@Test
	public void aWeekThatCannotBeReadAndASignInAnswerAfterTheScreenWentAreNoCrash() {
		// a class with a field the app does not know: the week is not read, and the loading ends
		TestServer.answer("studentSubjects.do", 200, "{\"currentDay\":\"3\",\"currentWeek\":\"5\",\"currentTerm\":\"" + TERM
				+ "\",\"checkweek\":\"5\",\"subject_time\":\"\",\"appTime\":\"0\",\"data\":[{\"dayNum\":\"1\",\"dateOfday\":\""
				+ MONDAY + "\",\"classDetail\":[{\"roomPhone\":\"1\"}]}]}");
		ActivityMain main = Session.login(driver, TestServer.STUDENT, "1");
		// The loading dialog is closed even though the week could not be read.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// a day swipe before any week came
		driver.swipe("left");
		// With the normal reply back, swiping right and pulling down load a readable week that
		// offers the sign button.
		TestServer.restore("studentSubjects.do");
		driver.swipe("right");
		driver.swipe("down");
		assertEquals(1, shown(main, R.id.button_timetable_day_sign));

		// a refused sign-in is told 1.5 s later: by then the user has left
		connectWifi(main, "guest");
		// The click sends the sign-in and finish leaves the screen at once; settling 2.5 s passes
		// the 1.5 s delay, and the test passes as long as nothing throws.
		shownView(main, R.id.button_timetable_day_sign).performClick();
		main.finish();
		driver.settle(2500);
	}

	@Test
	public void studentSignsInFromTheDayViewAndTheTeacherSeesIt() {
		ActivityMain main = Session.login(driver, TestServer.STUDENT, "1");
		connectWifi(main, "qian_dao");
		// Clicks the sign button by its text; with the SSID qian_dao the request is sent, and
		// settling waits for the reply.
		driver.click("签到");
		driver.settle(1500);
		// Success is shown in a dialog, not a toast.
		assertShows(shownDialog(), "签到成功");
		// the class began at 10:00, so the server counts the sign-in as late
		assertEquals(0, shown(main, R.id.button_timetable_day_sign));
		assertEquals("迟到", ((TextView) shownView(main, R.id.textview_timetable_day_sign_type)).getText());

		switchUser(TestServer.TEACHER, "2");
		driver.tap("高等数学");
		// The teacher's class detail counts the student's sign-in as both signed and late.
		assertShows(driver.top(), "课程详情", "高等数学", "签到人数(1)", "未签到人数(1)", "迟到人数(1)");
	}

	@Test
	public void refusedSignInsTellWhy() throws IOException {
		ActivityMain main = Session.login(driver, TestServer.STUDENT, "1");
		connectWifi(main, "guest");
		driver.click("签到");
		driver.settle(1000);
		// With SSID guest the refusal names the network to join.
		assertToast("签到请连接qian_dao");

		// the server refuses what the screen still offers: the day view, then the week's class dialog
		connectWifi(main, "qian_dao");
		// Posts a leave for the same class, slot and week as teacherSignsTheStudentInNow uses.
		post("LeaveInfo.do", "method", "leaveByClass_Phone", "Studid", TestServer.STUDENT, "subJectId", "1001001@01",
				"class_time", "122", "select_week", "5", "leave_type", "1", "leaveReason", "病");
		driver.click("签到");
		driver.settle(2000);
		assertToast("签到失败：已请假，不能签到");

		// Takes the first id in the leave list, quoted or not, and deletes that leave so the next
		// refusal comes from the teacher's sign-in instead.
		Matcher id = Pattern.compile("\"id\":\"?(\\d+)").matcher(post("LeaveInfo.do", "method", "getLeaveInfo_phone",
				"userId", TestServer.STUDENT, "term", TERM));
		assertTrue(id.find());
		post("LeaveInfo.do", "method", "deleteLeave_phone", "leave_id", id.group(1), "leave_flag", "0", "studId", TestServer.STUDENT);
		driver.click("textview_title_day");
		teacherSignsTheStudentInNow();
		View body = ((ViewGroup) main.findViewById(R.id.linearlayout_timetable_week_top_body)).getChildAt(0);
		// Taps the same point as the cancelled press, which opens the class dialog with btn_sign.
		driver.tap(body, 2.5f / 7, 3f / 12);
		driver.click("btn_sign");
		driver.settle(2000);
		assertToast("签到失败：教师已为您签到");
	}

	@Test
	public void leaveRequestedFromTheTimetableReachesTheCounsellor() {
		ActivityMain main = Session.login(driver, TestServer.STUDENT, "1");
		driver.click("请假");
		driver.click("btn2");
		driver.type("edittext_create_leave", "家中有事");
		driver.click("textview_create_leave_sure");
		assertToast("请假完成");
		// After the leave the class's type reads 请假.
		assertEquals("请假", ((TextView) shownView(main, R.id.textview_timetable_day_sign_type)).getText());

		switchUser(TestServer.COUNSELLOR, "4");
		// The counsellor's first screen lists the leave with student, class and week/slot; the
		// detail shows 事假 for the type chosen with btn2.
		assertShows(driver.top(), "请假列表", "张三", "概率论与数理统计", "第5周/124");
		driver.click("张三");
		assertShows(driver.top(), "请假详情", "事假", "概率论与数理统计", "家中有事");
		// a refresh with no leaves left shows none
		driver.back();
		TestServer.answer("getFdyLeaveInfo", 200, "{\"data\":{\"leaveInfoList\":[]}}");
		driver.swipe("down");
		// describe flattens the screen, and the student's name must be gone from it.
		assertFalse(AppDriver.describe(driver.top()).contains("张三"));
	}

	@Test
	public void teacherSeesAttendanceAndSignsAStudentIn() {
		Session.login(driver, TestServer.TEACHER, "2");
		driver.tap("高等数学");
		assertShows(driver.top(), "应签人数(2)", "签到人数(0)", "未签到人数(2)", "迟到人数(0)", "请假人数(0)");
		// btn3 lists students not yet signed in; one 代签 click signs one in, so the counts become 1
		// and 1.
		driver.click("btn3");
		assertShows(driver.top(), "未签到人数(2)", "张三/2021001", "李四/2021002", "未签到");
		driver.click("代签");
		assertShows(driver.top(), "已签到");
		driver.back();
		assertShows(driver.top(), "签到人数(1)", "未签到人数(1)");
	}

	@Test
	public void teacherAsksForPhotosAndTheStudentUploadsOne() {
		Session.login(driver, TestServer.TEACHER, "2");
		driver.click("拍照签到");
		driver.click("btn_take_photo_sure");
		assertToast("本堂课设置拍照成功");
		driver.click("relativeLayout_mainboard2");
		// a failed reload of the photo requests ends, and the next one runs
		TestServer.answer("getPzSign", 500, "");
		driver.swipe("down");
		TestServer.restore("getPzSign");
		driver.swipe("down");
		assertShows(driver.top(), "高等数学", "教学楼A-101");
		driver.click("高等数学");
		assertShows(driver.top(), "课程详情", "未签到人数(2)");
		driver.back();

		ActivityMain main = switchUser(TestServer.STUDENT, "1");
		// The teacher's photo request shows the photo icon on the student's class.
		assertEquals(1, shown(main, R.id.imageview_timetable_day_signwithphoto));
		driver.click("relativeLayout_mainboard2");
		Activity photo = driver.top();
		assertTrue(photo instanceof ActivityPhoto);
		// Hands the photo activity a camera result carrying a 40×30 bitmap under "data", the extra
		// an ACTION_IMAGE_CAPTURE result returns.
		shadowOf(photo).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		driver.click("textview_photo_upload");
		assertToast("图片上传成功");
		assertTrue(driver.top() instanceof ActivityMain);
		// the photo signs the student in, late as it came after 10:00
		driver.swipe("down");
		assertEquals("迟到", ((TextView) shownView(main, R.id.textview_timetable_day_sign_type)).getText());
	}

	/** Logs out on the "me" tab, then logs the other user in. */
	private ActivityMain switchUser(String userId, String category) {
		driver.click("relativeLayout_mainboard5");
		driver.click("button_userinfo_logout");
		return Session.login(driver, userId, category);
	}

	private static void assertToast(String text) {
		// showedToast matches any toast shown since the last reset, not just the latest; the
		// message names the latest to help when it fails.
		assertTrue("no toast " + text + ", last " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(text));
	}

	/** The dialog on top of the screen. */
	private static View shownDialog() {
		// Walks from newest to oldest and returns the decor view of the first dialog still
		// showing.
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i).getWindow().getDecorView();
			}
		}
		throw new AssertionError("no dialog shown");
	}

	private static void assertShows(Activity activity, String... texts) {
		assertShows(activity.getWindow().getDecorView(), texts);
	}

	private static void assertShows(View root, String... texts) {
		StringBuilder shown = new StringBuilder();
		collect(root, shown);
		for (String text : texts) {
			// The bars make the text match only a whole TextView's text; e.g. 高等数学 does not match
			// 高等数学课堂互动.
			assertTrue(text + " not in" + shown, shown.indexOf("|" + text + "|") >= 0);
		}
	}

	private static void collect(View view, StringBuilder sb) {
		// A hidden view is skipped with everything under it.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			sb.append('|').append(((TextView) view).getText()).append('|');
		}
		// The condition tests for ViewGroup on each pass, so a plain view loops zero times.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), sb);
		}
	}

	/** How many views with this id are shown. */
	private static int shown(Activity activity, int id) {
		return shownViews(activity.getWindow().getDecorView(), id, null);
	}

	private static View shownView(Activity activity, int id) {
		View[] first = new View[1];
		assertTrue(shownViews(activity.getWindow().getDecorView(), id, first) > 0);
		return first[0];
	}

	/**
	 * Counts shown views whose id matches, recursing only into shown ones; first, when given,
	 * receives the first match in depth-first order.
	 */
	private static int shownViews(View view, int id, View[] first) {
		if (!view.isShown()) {
			return 0;
		}
		int n = 0;
		if (view.getId() == id) {
			n++;
			if (first != null && first[0] == null) {
				first[0] = view;
			}
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			n += shownViews(((ViewGroup) view).getChildAt(i), id, first);
		}
		return n;
	}

	private static String text(Activity activity, int id) {
		// Unlike shown, this uses findViewById, which can also return a hidden view.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String day(LocalDate date) {
		// Two-digit day of month as the week header shows it, e.g. 3 becomes "03".
		return String.format("%02d", date.getDayOfMonth());
	}

	private static void connectWifi(Activity activity, String ssid) {
		// The shadow WifiInfo carries the SSID and is set as the WifiManager's connection info,
		// where the app reads it.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	/** The teacher's device signs the student in for the class now: 高等数学, Wednesday slot 2 of week 5. */
	private static void teacherSignsTheStudentInNow() throws IOException {
		post("appAction.do", "method", "Agentsign", "category", "2", "studentId", TestServer.STUDENT,
				"subJectId", "1001001@01", "subject_time", "122", "zhou", "5", "term", TERM);
	}

	/** A form POST straight to the stand-in server, as another user's device would send it. */
	private static String post(String path, String... params) throws IOException {
		// Every body starts with phone=1 and appends url-encoded pairs; params alternate name and
		// value, so an odd count throws on params[i + 1].
		StringBuilder body = new StringBuilder("phone=1");
		for (int i = 0; i < params.length; i += 2) {
			body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(JApi.BASE_URL + path).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// getInputStream throws an IOException on an error status; otherwise the reply comes back
		// as UTF-8 text.
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
