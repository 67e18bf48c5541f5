/*
 * Holds a tag, the package prefixes used to spot SDK frames in stack traces, and a helper that
 * renders a throwable's stack trace as text.
 */
package com.garvilin.android.data.manager;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class AppInfoProvider {
    public final String tag;
    static String[] packagePrefixes = {
            "com.garvilin.android", "com.welnetra",
            "com.bugsnag.android"};

    public AppInfoProvider(String tag) {
        this.tag = tag;
    }

    /**
     * The return value is computed before the finally block closes the PrintWriter; a null
     * throwable throws.
     */
    public static String stackTraceToString(Throwable throwable) {
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);

        try {
            throwable.printStackTrace(printWriter);
            return stringWriter.toString();
        } finally {
            printWriter.close();
        }
    }
}
