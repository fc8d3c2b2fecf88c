/*
 * Reads and writes single string, int and boolean values in a SharedPreferences file chosen by
 * name and opened in private mode. Every call opens the file again by name, and each write commits
 * before it returns, so a read straight after a write sees the new value.
 */
package com.landerio.utile;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name and key.
 */
public class PreferenceHelper {

	private static SharedPreferences preferences(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static void write(Context context, String file, String key, String value) {
		// commit() stores the value before returning, unlike apply(); the boolean it returns is
		// not passed on to the caller.
		preferences(context, file).edit().putString(key, value).commit();
	}

	public static void write(Context context, String file, String key, int value) {
		preferences(context, file).edit().putInt(key, value).commit();
	}

	public static void write(Context context, String file, String key, boolean value) {
		preferences(context, file).edit().putBoolean(key, value).commit();
	}

	public static String readString(Context context, String file, String key, String defValue) {
		return preferences(context, file).getString(key, defValue);
	}

	public static int readInt(Context context, String file, String key) {
		// A missing key reads as 0, so a stored 0 and an absent key look the same.
		return readInt(context, file, key, 0);
	}

	public static int readInt(Context context, String file, String key, int defValue) {
		return preferences(context, file).getInt(key, defValue);
	}

	public static boolean readBoolean(Context context, String file, String key, boolean defValue) {
		return preferences(context, file).getBoolean(key, defValue);
	}
}
