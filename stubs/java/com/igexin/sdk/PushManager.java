// Stand-in for the push SDK's client: in memory. It remembers the context, the "service started"
// state and the tags, and logs feedback; it sends no broadcasts (the app's push receiver gets
// them from whoever sends them).
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushManager {

    private static final String TAG = "PushManager";
    /** setTag result codes. */
    private static final int RESULT_OK = 0;
    private static final int RESULT_NO_TAGS = 1;

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private boolean started;
    private List<String> tags = Collections.emptyList();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.started = true;
        Log.i(TAG, "push service started for " + this.context.getPackageName());
    }

    /** Stores the tags' names; 0 means they were taken. */
    public synchronized int setTag(Context context, Tag[] tagArray) {
        if (tagArray == null) {
            return RESULT_NO_TAGS;
        }
        List<String> names = new ArrayList<String>();
        for (Tag tag : tagArray) {
            if (tag != null && tag.getName() != null) {
                names.add(tag.getName());
            }
        }
        tags = names;
        Log.i(TAG, "tags set: " + tags);
        return RESULT_OK;
    }

    /** Records the receipt of a push message; true when the push service was started. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionId) {
        Log.i(TAG, "feedback task=" + taskid + " message=" + messageid + " action=" + actionId
                + (started ? "" : " (not initialized)"));
        return started;
    }
}
