/*
 * Verbose logging wrapper that forwards to android.util.Log only while the enabled flag is set.
 */
package com.landerio.custom.observablescrollview.internal;

import android.util.Log;

import com.landerio.BuildConfig;

public class LogUtils {
    /**
     * Starts as the build's debug flag, but it is public and non-final, so any code can switch
     * logging on or off at run time.
     */
    public static boolean enabled = BuildConfig.DEBUG;

    public static void v(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }
}
