/*
 * A lazily created singleton that sends every submitted task to one background thread, so tasks
 * run one at a time in submission order.
 */
package common.base.core.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background executor: one daemon thread that runs tasks in order.
 */
public final class AppExecutors implements Executor {
    private static AppExecutors instance;

    private final ExecutorService background = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AppExecutors");
        // As a daemon thread, a queued or running task never keeps the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    private AppExecutors() {
    }

    /**
     * Synchronized so that concurrent first callers get the same instance, and so the same single
     * thread.
     */
    public static synchronized AppExecutors get() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        background.execute(task);
    }
}
