package com.landerio.chat.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.List;

public class CommonUtils {

	/** One line that tells what a message says: a text message's text, else its type. */
	public static String getMessageDigest(EMMessage message, Context context) {
		if (message.getType() == EMMessage.Type.TXT) {
			return ((TextMessageBody) message.getBody()).getMessage();
		}
		return "[" + message.getType() + "]";
	}

	/** The class name of the activity on top of the task, or "" when none is known. */
	public static String getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		return tasks == null || tasks.isEmpty() ? "" : tasks.get(0).topActivity.getClassName();
	}
}
