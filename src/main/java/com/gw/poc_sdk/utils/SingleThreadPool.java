/*
 * A lazily created single-thread executor shared through static methods, so tasks run one at a
 * time in the order they are submitted. unInit calls shutdownNow, which tries to interrupt the
 * running task and drops queued ones. The next execute then creates a new executor.
 */
package com.gw.poc_sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadPool {
    private static ExecutorService pool;

    public static synchronized void init() {
        if (pool == null)
            pool = Executors.newSingleThreadExecutor();
    }

    public static synchronized void execute(Runnable command) {
        init();
        pool.execute(command);
    }

    public static synchronized void unInit() {
        if (pool == null || pool.isShutdown()) {
            return;
        }
        pool.shutdownNow();
        pool = null;
    }
}
