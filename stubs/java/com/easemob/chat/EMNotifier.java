// Stand-in for the chat SDK's new-message notifier: only logs (no sound, vibration or
// notification).
package com.easemob.chat;

import android.content.Context;
import android.util.Log;

public class EMNotifier {

    private static EMNotifier instance;

    private EMNotifier() {
    }

    public static synchronized EMNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new EMNotifier();
        }
        return instance;
    }

    public void notifyOnNewMsg() {
        Log.i("EMNotifier", "new message");
    }
}
