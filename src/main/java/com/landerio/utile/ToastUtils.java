/*
 * Shows short toasts; showMsg and showShortMsg behave the same, and showAsyncMsg is for threads
 * without a Looper.
 */
package com.landerio.utile;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
	
	
	public static void showMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void showShortMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Looper.prepare throws if the thread already has a Looper, and Looper.loop then blocks this
	 * thread. Call it only on a worker thread that can be given over to the loop.
	 */
	public static void showAsyncMsg(Context context, String msg) {
		Looper.prepare();
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		Looper.loop();
	}

}
