/*
 * Shares one process-wide pool of two fixed threads; tasks beyond two wait in the pool's unbounded
 * queue until a thread frees up.
 */
package com.drabefen.manager.model;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private final ExecutorService coreExecutor = Executors.newFixedThreadPool(2);

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void executeOnCoreExecutor(Runnable runnable) {
        coreExecutor.execute(runnable);
    }
}
