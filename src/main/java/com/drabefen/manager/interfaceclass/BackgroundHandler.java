/*
 * newInstance starts a new HandlerThread on every call and binds the handler to its looper, so
 * posted messages run in order on that thread.
 */
package com.drabefen.manager.interfaceclass;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A handler on its own background thread.
 */
public class BackgroundHandler extends Handler {

    private BackgroundHandler(HandlerThread thread) {
        super(thread.getLooper());
    }

    public static BackgroundHandler newInstance() {
        HandlerThread thread = new HandlerThread("BackgroundHandler");
        thread.start();
        return new BackgroundHandler(thread);
    }
}
