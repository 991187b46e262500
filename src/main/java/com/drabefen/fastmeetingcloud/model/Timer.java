package com.drabefen.fastmeetingcloud.model;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls back once, on the main looper, the given time after each start; start again restarts it.
 */
public class Timer {

    public abstract static class TimerCallback {
        protected abstract void onTime();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delayMillis;
    private final Runnable task;

    public Timer(long delayMillis, TimerCallback callback) {
        this.delayMillis = delayMillis;
        this.task = callback::onTime;
    }

    public void start() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMillis);
    }

    public void stop() {
        handler.removeCallbacks(task);
    }
}
