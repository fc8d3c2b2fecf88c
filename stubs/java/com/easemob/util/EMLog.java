// Stand-in for the chat SDK's logger: android.util.Log, debug lines only in debugMode.
package com.easemob.util;

import android.util.Log;

public class EMLog {

    public static boolean debugMode;

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
