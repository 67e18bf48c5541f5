/*
 * Writes warnings at warning level every time and info lines only while LogUtil's debug switch is
 * on, both under the shared tag. String.valueOf turns a null message into the text null instead of
 * failing.
 */
package common.base.log;

import android.util.Log;

import common.base.util.LogUtil;

/**
 * Log lines of the ad views: warnings always, information while the SDK's debug switch is on.
 */
public final class Logger {

    private Logger() {
    }

    public static void warn(String msg) {
        Log.w(LogUtil.TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        if (LogUtil.debug) {
            Log.i(LogUtil.TAG, String.valueOf(msg));
        }
    }
}
