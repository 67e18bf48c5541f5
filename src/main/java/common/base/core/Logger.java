/*
 * Writes debug lines formatted with String.format under the shared tag, gated on LogUtil's switch.
 */
package common.base.core;

import android.util.Log;

import common.base.util.LogUtil;

/**
 * Formatted debug lines, written while the SDK's debug switch is on.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String format, Object... args) {
        // Checking the switch first skips the formatting work entirely while debugging is off.
        if (LogUtil.debug) {
            Log.d(LogUtil.TAG, String.format(format, args));
        }
    }
}
