// Stand-in for the chat SDK's entry point: init starts a fresh in-memory state (seeded from
// /easemob/seed.json); setAppInited lets waiting messages be delivered to the signed-in user.
package com.easemob.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    private volatile Context appContext;
    private volatile boolean appInited;

    private EMChat() {
    }

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        appInited = false;
        ChatServer.reload();
        EMChatManager.getInstance().reset();
        EMContactManager.getInstance().reset();
        EMGroupManager.getInstance().reset();
    }

    /** From now on, messages waiting for the signed-in user are delivered (now and after later logins). */
    public void setAppInited() {
        appInited = true;
        EMChatManager.getInstance().deliverPending();
    }

    boolean isAppInited() {
        return appInited;
    }

    Context getContext() {
        return appContext;
    }

    /** Runs r now when on the main thread, else posts it to the main thread. */
    static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
