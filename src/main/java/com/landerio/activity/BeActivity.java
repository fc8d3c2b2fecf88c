package com.landerio.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;

import com.android.volley.JVolley;
import com.easemob.chat.EMMessage;
import com.landerio.R;
import com.landerio.chat.utils.CommonUtils;

/**
 * Base of the main screen: the back key goes to keyBack, and the screen's requests, tagged with
 * getTAG, are cancelled when it is destroyed.
 */
public class BeActivity extends FragmentActivity {
	private String TAG = "";

	public String getTAG() {
		if ("".equals(TAG)) {
			String string = toString();
			TAG = string.substring(string.lastIndexOf(".") + 1, string.indexOf("@"));
		}
		return TAG;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			keyBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void keyBack() {
		finish();
	}

	/** Tells of a new chat message with a notification that opens the app. */
	protected void notifyNewMessage(EMMessage message) {
		String text = message.getFrom() + ": " + CommonUtils.getMessageDigest(message, this);
		PendingIntent intent = PendingIntent.getActivity(this, 0,
				getPackageManager().getLaunchIntentForPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(getApplicationInfo().icon).setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setTicker(text).setContentTitle(getString(R.string.app_name)).setContentText(text)
				.setContentIntent(intent);
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(R.string.app_name, builder.build());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		JVolley.getInstance(this).cancelFromRequestQueue(getTAG());
	}
}
