/*
 * Creates one shared fixed-size executor the first time getDefaultInstance is called, under the
 * class lock, and addThread queues each runnable on it to run in the background.
 */
package com.evletor.library.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background pool for short jobs such as saving a picture.
 */
public class ThreadPool {

    private static ThreadPool defaultInstance;

    private final ExecutorService executor;

    private ThreadPool() {
        // There are at least two threads, or one per core when there are more cores: 8 cores gives
        // 8 threads, and 1 core gives 2.
        executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    }

    public static synchronized ThreadPool getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new ThreadPool();
        }
        return defaultInstance;
    }

    public void addThread(Runnable runnable) {
        executor.execute(runnable);
    }
}
