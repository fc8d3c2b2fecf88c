/*
 * Handles broadcasts from the push SDK and picks a branch from the bundle's "action" integer. For
 * a payload message it first sends a feedback receipt through PushManager. It then decodes the
 * payload bytes as "title.content", posts a notification, and makes a tap on it open
 * ActivityPushDetail with the title and content as extras. The other listed actions are only
 * logged, and any other value is ignored.
 */
package com.landerio.getuihelp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.landerio.activity.ActivityPushDetail;

public class PushDemoReceiver extends BroadcastReceiver {
	private static final int notifiId = 11;

	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.e("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		// Only 10001 does real work; each other listed case just writes its label to the log.
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			Log.e("PushDemoReceiver", "---第三方回执接口调用result:" + result);

			if (payload != null) {
				try { 
					// Decodes with the platform default charset.
					String data = new String(payload);
					/**** 内容解析: 标题.内容 *********/
					String[] parts = data.split("[.]", 2);
					// a payload without a period is a title alone
					String content = parts.length > 1 ? parts[1] : "";
					Log.e("GetuiSdkDemo", "Got Payload:" + data);
					NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(context.getApplicationInfo().icon).setWhen(System.currentTimeMillis()).setAutoCancel(true);
					mBuilder.setContentTitle(parts[0]);
					mBuilder.setContentText(content);
					Intent detailIntent = new Intent(context, ActivityPushDetail.class);
					detailIntent.putExtra("title", parts[0]);
					detailIntent.putExtra("content", content);
					detailIntent.setClass(context, ActivityPushDetail.class);
					// NEW_TASK is needed because a receiver's context has no activity task to
					// start into.
					detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The fixed request code means each new push reuses that slot, so its extras
					// replace those of an earlier push not yet opened.
					PendingIntent pendingIntent = PendingIntent.getActivity(context, notifiId, detailIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
					mBuilder.setContentIntent(pendingIntent);
					Notification notification = mBuilder.build();
					// Reusing id 11 makes each push replace the previous notification instead of
					// adding another.
					notificationManager.notify(notifiId, notification);

				} catch (Exception e) {
					// A notification failure is logged and no notification is shown.
					Log.e("PushDemoReceiver", "push not shown", e);
					break;
				}
			}
			break;
		case 10002:
			Log.e("PushDemoReceiver", "GET_CLIENTID");
			break;
		case 10006:
			Log.e("PushDemoReceiver", "THIRDPART_FEEDBACK");
			break;
		case 10007:
			Log.e("PushDemoReceiver", "GET_SDKONLINESTATE");
			break;
		case 10008:
			Log.e("PushDemoReceiver", "GET_SDKSERVICEPID");
			break;
		default:
			break;
		}
	}

}
