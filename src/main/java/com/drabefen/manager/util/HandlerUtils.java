/*
 * Queues runnables on the main thread's looper through one shared Handler, so code on any thread
 * can hand work to the UI thread.
 */
package com.drabefen.manager.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postToMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayedToMain(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
