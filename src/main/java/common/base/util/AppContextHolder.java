/*
 * Static holder of the SDK's application Context; it is null until assigned.
 */
package common.base.util;

import android.content.Context;

/**
 * The application context the SDK runs in; the SDK's init sets it.
 */
public final class AppContextHolder {
    public static Context context;

    private AppContextHolder() {
    }
}
