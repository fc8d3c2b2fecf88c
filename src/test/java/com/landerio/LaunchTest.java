/*
 * Checks that the guide pages appear on the first launch and end on the login screen, clearing
 * isFirst in the TimeTable preferences. It also checks that the guide opened from settings returns
 * to the settings screen.
 */
package com.landerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.landerio.activity.ActivityGuidePage;
import com.landerio.activity.ActivityLoading;
import com.landerio.activity.ActivityLogin;
import com.landerio.activity.ActivitySetting;
import com.landerio.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstRunShowsTheGuideThenLogin() {
		AppDriver driver = new AppDriver();
		assertTrue(driver.launch(ActivityLoading.class) instanceof ActivityGuidePage);
		// Two left swipes move the guide on before its 立即体验 button is clicked.
		driver.swipe("left");
		driver.swipe("left");
		driver.click("立即体验");
		assertTrue(driver.top() instanceof ActivityLogin);
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("TimeTable", Context.MODE_PRIVATE)
				.getBoolean("isFirst", true));

		// A new driver stands for a second launch, and the stored flag now sends loading straight
		// to login.
		assertTrue(new AppDriver().launch(ActivityLoading.class) instanceof ActivityLogin);
	}

	@Test
	public void guideFromSettingsGoesBack() {
		AppDriver driver = new AppDriver();
		driver.launch(new Intent(RuntimeEnvironment.getApplication(), ActivitySetting.class));
		driver.click("lay_setting_function");
		assertTrue(driver.top() instanceof ActivityGuidePage);
		driver.swipe("left");
		driver.swipe("left");
		driver.click("立即体验");
		// The exact class is compared, so a subclass on top would fail.
		assertEquals(ActivitySetting.class, driver.top().getClass());
	}
}
