package com.garvilin.android.data.manager;

import com.bugsnag.android.a0;

import java.util.concurrent.TimeoutException;

import common.util.log.Logger;

public final class ErrorFilter implements a0 {
    public ErrorFilter(AppInfoProvider appInfoProvider) {

    }

    // Returns true for errors to drop: watchdog timeouts and errors without SDK frames
    @Override
    public final boolean a(Thread thread, Throwable throwable) {
        // Finalizer watchdog timeouts are dropped wherever they come from.
        boolean ignore =
                thread.getName().equals("FinalizerWatchdogDaemon")
                        && throwable instanceof TimeoutException;
        if (ignore) {
            return true;
        }

        // Starts true so that if rendering the trace fails, the error is kept rather than dropped.
        boolean containsSdkFrame = true;
        try {
            String stackTrace = AppInfoProvider.stackTraceToString(throwable);
            containsSdkFrame = false;
            // Plain substring match, so a prefix appearing in a message also counts.
            for (String prefix : AppInfoProvider.packagePrefixes) {
                if (stackTrace.contains(prefix)) {
                    containsSdkFrame = true;
                    break;
                }
            }
        } catch (Exception exc) {
            Logger.debug(exc.getMessage());
        }

        return !containsSdkFrame;
    }
}
