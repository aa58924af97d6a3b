package com.valrotra.lib.modules;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background thread pool.
 */
public class ThreadManager {
    /**
     * Threads are made as needed, with no upper limit, and idle ones end after a while.
     */
    private static final ExecutorService threadPool = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return threadPool;
    }
}
