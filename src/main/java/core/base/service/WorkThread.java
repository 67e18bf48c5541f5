/*
 * A static single-thread daemon executor. post queues a task, and the one worker runs tasks in
 * posting order, so a slow task delays every task posted after it.
 */
package core.base.service;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One background worker: posted tasks run one after the other, in order.
 */
public final class WorkThread {
    private static final Executor WORKER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "WorkThread");
        thread.setDaemon(true);
        return thread;
    });

    private WorkThread() {
    }

    public static void post(Runnable task) {
        WORKER.execute(task);
    }
}
