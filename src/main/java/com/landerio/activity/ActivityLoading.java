/*
 * Splash screen that waits 1200 ms, routes to one next screen and then finishes. A first launch,
 * where no "isFirst" flag is stored or it is true, goes to the guide page; otherwise a missing
 * saved user goes to login. With a user, a stored status of "4" skips the cache check. Any other
 * status, "1" by default, needs both cached timetable entries or it opens the offline screen. The
 * remaining paths open the main screen only if the chat SDK reports a login, after loading local
 * groups and conversations, and otherwise open the login screen.
 */
package com.landerio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.landerio.R;
import com.landerio.chat.app.DemoHXSDKHelper;
import com.landerio.net.ACache;
import com.landerio.utile.PreferenceHelper;
import com.landerio.utile.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityLoading extends ActivityBase {

    /** 展示起始页 */
    public static final int ACTIVITY_LOADING = 0x2;

    @Override
    public void initView() {
	setContentView(R.layout.activity_loading);
	// The task runs on the Timer's own thread, not on the UI thread.
	new Timer().schedule(new TimerTask() {
	    @Override
	    public void run() {
		SharedPreferences perferences = getSharedPreferences("TimeTable", Context.MODE_PRIVATE);
		boolean isFirst = perferences.getBoolean("isFirst", true);
		if (isFirst) {
		    // 跳转过度页面
		    Intent intent = new Intent(ActivityLoading.this, ActivityGuidePage.class);
		    // Tags the guide-page intent with this screen's constant under the "from" extra.
		    intent.putExtra("from", ACTIVITY_LOADING);
		    startActivity(intent);
		} else if (Utils.getUserInfo(ActivityLoading.this) == null) {
		    // 跳转登陆界面
		    startActivity(new Intent(ActivityLoading.this, ActivityLogin.class));
		} else {
		    String status = PreferenceHelper.readString(ActivityLoading.this, "timetable_login", "status", "1");
		    if ("4".equals(status)) {
			if (DemoHXSDKHelper.getInstance().isLogined()) {
			    // ** 免登陆情况 加载所有本地群和会话
			    EMGroupManager.getInstance().loadAllGroups();
			    EMChatManager.getInstance().loadAllConversations();
			    //进入主页面
			    startActivity(new Intent(ActivityLoading.this, ActivityMain.class));
			} else {
			    // 跳转登陆界面
			    startActivity(new Intent(ActivityLoading.this, ActivityLogin.class));
			}
		    } else {
			// Either cache entry being absent is enough to send the user to the offline screen.
			if (ACache.get(ActivityLoading.this).getAsObject("CACHE_KEY_CONTRAST_TABLE") == null
				|| ACache.get(ActivityLoading.this).getAsObject("CACHE_KEY_TERM_TIME_TABLE") == null) {
			    startActivity(new Intent(ActivityLoading.this, ActivityOffline.class));
			} else {
			    if (DemoHXSDKHelper.getInstance().isLogined()) {
				// ** 免登陆情况 加载所有本地群和会话
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				//进入主页面
				startActivity(new Intent(ActivityLoading.this, ActivityMain.class));
			    } else {
				// 跳转登陆界面
				startActivity(new Intent(ActivityLoading.this, ActivityLogin.class));
			    }
			}
		    }
		}
		// Reached on every branch, so the splash is finished whichever screen was opened.
		finish();
	    }
	}, 1200);
    }
}
