/*
 * Logs only while the public enabled flag is true, and that flag can be switched at run time.
 * String.valueOf writes a null message as "null".
 */
package com.landerio.utile;

import android.util.Log;

import com.landerio.BuildConfig;

/**
 * Debug logging, on in debug builds.
 */
public class LogUtils {
	private static final String TAG = "landerio";
	public static boolean enabled = BuildConfig.DEBUG;

	public static void v(String msg) {
		v(TAG, msg);
	}

	public static void v(String tag, String msg) {
		if (enabled) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		if (enabled) {
			Log.e(TAG, String.valueOf(msg));
		}
	}
}
