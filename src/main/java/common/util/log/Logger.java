/*
 * Routes config-code errors through LogUtil.error. Debug lines are written straight at debug
 * level, only while the switch is on, and all lines use the shared tag.
 */
package common.util.log;

import android.util.Log;

import common.base.util.LogUtil;

/**
 * Log lines of the config code: errors always, debug lines while the SDK's debug switch is on.
 */
public final class Logger {

    private Logger() {
    }

    public static void error(String msg) {
        LogUtil.error(msg);
    }

    public static void debug(String msg) {
        if (LogUtil.debug) {
            Log.d(LogUtil.TAG, String.valueOf(msg));
        }
    }
}
