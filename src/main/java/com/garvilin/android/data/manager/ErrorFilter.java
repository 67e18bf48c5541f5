package com.garvilin.android.data.manager;

import com.bugsnag.android.BeforeNotify;
import com.bugsnag.android.Error;

import java.util.concurrent.TimeoutException;

import common.util.log.Logger;

public final class ErrorFilter implements BeforeNotify {
    public ErrorFilter(AppInfoProvider appInfoProvider) {

    }

    // Bugsnag hands on the error wrapped in its own exception class: the filter gets one with the
    // thrown error's frames and causes, a TimeoutException when that was thrown. Bugsnag sends what
    // this returns true for.
    @Override
    public final boolean run(Error error) {
        Throwable thrown = TimeoutException.class.getName().equals(error.getExceptionName())
                ? new TimeoutException() : new Throwable();
        thrown.setStackTrace(error.getException().getStackTrace());
        thrown.initCause(error.getException().getCause());
        return !shouldDrop(Thread.currentThread(), thrown);
    }

    // Returns true for errors to drop: watchdog timeouts and errors without SDK frames
    public final boolean shouldDrop(Thread thread, Throwable throwable) {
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
