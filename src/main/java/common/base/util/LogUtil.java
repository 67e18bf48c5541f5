/*
 * Holds the shared log tag and the debug switch that the other loggers read. Errors are written at
 * error level whatever the switch says.
 */
package common.base.util;

import android.util.Log;

/**
 * The SDK's log switch and error log. Debug lines of the other loggers are written only while the
 * switch is on.
 */
public final class LogUtil {
    public static final String TAG = "GarviLin";
    public static boolean debug;

    private LogUtil() {
    }

    /**
     * A null value leaves the switch off.
     */
    public static void setDebug(Boolean value) {
        // Boolean.TRUE.equals avoids unboxing the argument, so no NullPointerException can come
        // from here.
        debug = Boolean.TRUE.equals(value);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
