/*
 * Thin wrappers over android.util.Log. d and debug log at debug level, e and error at error level,
 * and both log methods at info level.
 */
package com.ms.basepack.log;

import android.util.Log;

/**
 * The app's log lines, under the tag given. A null message is logged as "null".
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        // Log rejects a null message, so it is turned into the text "null" first.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }
}
