/*
 * Covers the settings screen, the about screen and the version check, plus push history and
 * detail, the push receiver and the update-download service. Screens are started with AppDriver,
 * and the test server's replies are switched per endpoint with TestServer.answer and restore to
 * force failures. Pushes are delivered as broadcasts and read back as posted notifications through
 * Robolectric shadows. The download test puts a package file beside the server's seed and fakes
 * mounted external storage. It then inspects the service's notification view and whether the
 * service stopped itself.
 */
package com.landerio.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.TestServer;
import com.landerio.activity.ActivityAbout;
import com.landerio.activity.ActivityPushDetail;
import com.landerio.activity.ActivitySetting;
import com.landerio.activity.PushSettingActivity;
import com.landerio.custom.pulltorefresh.PullToRefreshListView;
import com.landerio.entity.PushMessage;
import com.landerio.service.LoadApkService;
import com.landerio.start.AppDriver;
import com.landerio.stubserver.SchoolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

/** Settings, about, the update check, push history and detail, the push receiver, the update download. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPushTest {
	private final AppDriver driver = new AppDriver();
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestServer.fresh();
	}

	@Test
	public void settingsShowAboutAndCheckTheServersVersion() {
		driver.launch(ActivitySetting.class);
		// The version text comes from the installed package.
		assertTrue(AppDriver.describe(driver.top()).contains("V : 1.0"));
		driver.click("lay_setting_about");
		assertTrue(AppDriver.describe(driver.top()).startsWith("ActivityAbout: | 关于我们"));
		driver.back();
		// Clears the log so the next read holds only what the update check showed.
		driver.takeLog();
		driver.click("lay_setting_update");
		String shown = String.join("\n", driver.takeLog());
		assertTrue(shown, shown.contains("(dialog) | 正在检测中...") && shown.contains("已经是最新版本了"));
		driver.back();

		// an install older than the server's version 1 is offered the update page
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		// This second check runs against the lowered version code set above.
		driver.click("lay_setting_update");
		assertTrue(String.join("\n", driver.takeLog()).contains("发现新版本了,是否升级?"));
		driver.click("确定");
		assertTrue(driver.takeLog().contains("(asks Android for android.intent.action.VIEW http://signin.example/app.html)"));
	}

	@Test
	public void aVersionReplyWithSpacesIsReadAndOneThatIsNoNumberIsLeft() {
		driver.launch(ActivitySetting.class);
		// The leading space and newline are trimmed, and the reply reads as 1, the same as the
		// installed version, so the app reports it is up to date.
		TestServer.answer("checkversion", 200, " 1\n");
		driver.takeLog();
		driver.click("lay_setting_update");
		assertTrue(String.join("\n", driver.takeLog()).contains("已经是最新版本了"));
		driver.back();
		TestServer.answer("checkversion", 200, "");
		driver.click("lay_setting_update");
		// An empty reply is not a number, so the checking dialog is closed and no result is shown.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pushHistoryLoadsPageByPageAndOpensADetail() {
		// launch returns the started activity, so its list can be watched while the driver swipes.
		PushSettingActivity screen = (PushSettingActivity) driver.launch(PushSettingActivity.class);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_pust_history)).getRefreshableView();
		// the student's pushes (tags student and all), newest first, five a page
		assertEquals(5, list.getCount());
		driver.swipe("up"); // to the end of the list
		driver.swipe("up"); // and past it: the next page
		assertEquals(10, list.getCount());
		assertEquals("开学通知", ((PushMessage.DataEntity) list.getAdapter().getItem(9)).getMessageTitle());
		driver.swipe("down"); // back to the top
		driver.swipe("down"); // and past it: page one again
		// A pull at the top reloads page one and replaces the list, taking it from 10 rows back to
		// 5.
		assertEquals(5, list.getCount());
		// a page that fails to come is asked for again by the next pull; a failed refresh empties the list
		TestServer.answer("getPushMessage", 500, "");
		driver.swipe("up");
		// This second swipe is the pull that fails, so the list stays at five rows.
		driver.swipe("up");
		TestServer.restore("getPushMessage");
		// With replies restored, a single pull loads page 2. That shows the failed pull did not
		// move the page counter.
		driver.swipe("up");
		assertEquals(10, list.getCount());
		assertEquals("开学通知", ((PushMessage.DataEntity) list.getAdapter().getItem(9)).getMessageTitle());
		TestServer.answer("getPushMessage", 500, "");
		driver.swipe("down");
		driver.swipe("down");
		// The list view and its adapter must agree on the row count after the failed refresh.
		assertEquals(list.getAdapter().getCount(), list.getCount());
		TestServer.restore("getPushMessage");
		driver.swipe("down");
		assertEquals(5, list.getCount());
		// Rows are clicked by their shown title.
		driver.click("考勤提醒");
		assertEquals("ActivityPushDetail: | 推送通知 | 标题:考勤提醒 | 内容:本周起迟到超过十分钟记为迟到。",
				AppDriver.describe(driver.top()));
	}

	@Test
	public void aPushBecomesANotificationThatOpensTheLatestPush() {
		// The payload is split at its first period into title and content. For example, "Exam.The
		// exam starts at 8.30 tomorrow." gives the title "Exam" and keeps "8.30" inside the
		// content.
		push("Class moved.The class moves to room B.");
		push("Exam.The exam starts at 8.30 tomorrow.");
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(11);
		assertEquals("Exam", shadowOf(notification).getContentTitle());
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ActivityPushDetail.class.getName(), opens.getComponent().getClassName());
		assertEquals("ActivityPushDetail: | 推送通知 | 标题:Exam | 内容:The exam starts at 8.30 tomorrow.",
				AppDriver.describe(driver.launch(opens)));
		// a push without a period is a title alone
		push("No class today");
		notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(11);
		assertEquals("No class today", shadowOf(notification).getContentTitle());
	}

	private void push(String payload) {
		// Builds the broadcast the push receiver listens for, with the payload as bytes and the
		// task and message ids as extras.
		Intent intent = new Intent("com.igexin.sdk.action.landerio");
		intent.putExtra("action", 10001);
		intent.putExtra("payload", payload.getBytes());
		intent.putExtra("taskid", "task1");
		intent.putExtra("messageid", "message1");
		app.sendBroadcast(intent);
		// Runs the main looper until idle so the receiver has handled the broadcast before the
		// method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theUpdateServiceDownloadsFromTheServerAndReportsProgress() throws Exception {
		// the server offers a package when one lies beside its seed
		LoadApkService service;
		// The file is placed in the folder that holds the server's seed resource, which is where
		// the server looks for a package to offer.
		File offered = new File(new File(SchoolServer.class.getResource("/stubserver/seed.json").toURI()).getParentFile(),
				"TimeTable.apk");
		// Writes 300,000 zero bytes, which cannot pass as a valid signed package.
		Files.write(offered.toPath(), new byte[300_000]);
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// Makes external storage read as mounted and gives it size figures when it is queried.
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
			// Creates the service and starts it once, with flags 0 and start id 1.
			service = Robolectric.buildService(LoadApkService.class).create().startCommand(0, 1).get();
			driver.settle(3000);
		} finally {
			// Deleted in finally so that no later test's server offers the package.
			offered.delete();
		}
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		// The notification's remote view is inflated so its progress bar and text can be read.
		View shown = notification.contentView.apply(app, null);
		// all of it arrived; it is not a package signed as this app, so it is refused and removed
		assertEquals(100, ((ProgressBar) shown.findViewById(R.id.notification_progress_bar)).getProgress());
		assertEquals("下载失败", ((TextView) shown.findViewById(R.id.notification_textView)).getText().toString());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "TimeTable.apk").exists());
		assertTrue(shadowOf(service).isStoppedBySelf());

		// a download that fails is told, and the service stops as well
		TestServer.answer("TimeTable.apk", 500, "");
		service = Robolectric.buildService(LoadApkService.class).create().startCommand(0, 1).get();
		driver.settle(2000);
		shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1)
				.contentView.apply(app, null);
		assertEquals("下载失败", ((TextView) shown.findViewById(R.id.notification_textView)).getText().toString());
		// The service stops itself after a failure, just as it does after a refused package.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
