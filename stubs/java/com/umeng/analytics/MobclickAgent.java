// Stand-in for the analytics SDK's event reporter: every call is only written to the log
// (tag "MobclickAgent"); nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void updateOnlineConfig(Context context) {
        Log.i(TAG, "updateOnlineConfig");
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Log.i(TAG, "event " + eventId + " " + map + " value=" + value);
    }

    public static void onEventDuration(Context context, String eventId, long duration) {
        Log.i(TAG, "event " + eventId + " duration=" + duration + "ms");
    }
}
