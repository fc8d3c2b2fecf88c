/*
 * Answers whether the device has a network connection.
 */
package com.landerio.utile;

import android.content.Context;

public class ComUtils {

	public static boolean isNetWorkAvailble(Context context) {
		return NetworkUtil.isNetworkConnected(context);
	}
}
