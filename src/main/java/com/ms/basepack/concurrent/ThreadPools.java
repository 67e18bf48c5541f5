/*
 * Three static executors. The two single-thread ones run their tasks strictly in submission order.
 * The cached pool grows threads as needed.
 */
package com.ms.basepack.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background executors: photos are saved one after another on SAVE, the image store is written one
 * change after another on DB, other work runs on BACKGROUND.
 */
public final class ThreadPools {

    public static final Executor SAVE = Executors.newSingleThreadExecutor(runnable -> daemon(runnable, "save"));
    public static final Executor DB = Executors.newSingleThreadExecutor(runnable -> daemon(runnable, "db"));
    public static final Executor BACKGROUND = Executors.newCachedThreadPool(runnable -> daemon(runnable, "background"));

    private ThreadPools() {
    }

    /**
     * Daemon threads do not keep the process's JVM alive when only they remain.
     */
    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }
}
