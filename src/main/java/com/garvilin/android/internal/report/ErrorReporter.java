/*
 * Reports a caught exception by logging it and forwarding it to Bugsnag.
 */
package com.garvilin.android.internal.report;

import com.bugsnag.android.Bugsnag;

import common.base.util.LogUtil;

/**
 * Reports an error the SDK caught: logged, and sent through the crash reporting that init set up.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Exception e) {
        // toString gives the class name and message only; the stack trace goes only to Bugsnag.
        LogUtil.error(e.toString());
        Bugsnag.notify(e);
    }
}
