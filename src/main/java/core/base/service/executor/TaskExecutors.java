/*
 * BACKGROUND is a cached pool of daemon threads: tasks may run in parallel, idle threads are
 * reused, and new threads start as needed.
 */
package core.base.service.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors of the services.
 */
public final class TaskExecutors {
    public static final Executor BACKGROUND = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "TaskExecutors-background");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutors() {
    }
}
