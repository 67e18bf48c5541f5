/*
 * Static slot for the application Context read by the device helpers; it stays null until
 * something assigns it.
 */
package common.base.core;

import android.content.Context;

/**
 * The application context for the device helpers; the SDK's init sets it.
 */
public final class ContextHolder {
    public static Context appContext;

    private ContextHolder() {
    }
}
