/*
 * init only fetches the shared executor, so its singleton is created before any background work
 * needs it.
 */
package common.base.util;

import common.base.core.task.AppExecutors;

/**
 * Sets up the shared helpers once, before the SDK's first background work.
 */
public final class AppBootstrap {

    private AppBootstrap() {
    }

    public static void init() {
        AppExecutors.get();
    }
}
