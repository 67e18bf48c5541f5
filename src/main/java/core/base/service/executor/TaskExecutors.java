package core.base.service.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors of the services.
 */
public final class TaskExecutors {
    public static final Executor BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "TaskExecutors-background");
        t.setDaemon(true);
        return t;
    });

    private TaskExecutors() {
    }
}
