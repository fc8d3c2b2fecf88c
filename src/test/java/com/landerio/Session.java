package com.landerio;

import android.widget.RadioButton;

import com.landerio.activity.ActivityLogin;
import com.landerio.activity.ActivityMain;
import com.landerio.activity.ActivityOffline;
import com.landerio.start.AppDriver;

/**
 * Logs a seeded user in through the real login screen and the offline import, as a user would.
 */
public final class Session {

	private Session() {
	}

	/**
	 * category "1" student, "2" teacher, "4" counsellor; the login screen shows only the student
	 * choice, so the hidden one is checked here. The import runs when login asks for it. Returns
	 * when the main screen is on top.
	 */
	public static ActivityMain login(AppDriver driver, String userId, String category) {
		ActivityLogin login = (ActivityLogin) driver.launch(ActivityLogin.class);
		if ("2".equals(category)) {
			((RadioButton) login.findViewById(R.id.radiobutton_category_teacher)).setChecked(true);
		} else if ("4".equals(category)) {
			((RadioButton) login.findViewById(R.id.radiobutton_category_tutor)).setChecked(true);
		}
		driver.type("edittext_login_uname", userId);
		driver.type("edittext_login_pwd", TestServer.PASSWORD);
		driver.click("button_login_submit");
		for (int i = 0; i < 100 && driver.top() instanceof ActivityLogin; i++) {
			driver.settle(100);
		}
		if (driver.top() instanceof ActivityOffline) {
			driver.click("button_offline");
		}
		return driver.waitFor(ActivityMain.class, 10000);
	}
}
