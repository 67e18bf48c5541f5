/*
 * Keeps the application context of the last activity passed to attach. get and getContext return
 * null until attach has run.
 */
package com.ms.basepack;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the application context for code that has no context of its own.
 */
public final class AppContext {

    private static Context context;

    private AppContext() {
    }

    public static void attach(Activity activity) {
        context = activity.getApplicationContext();
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return get();
    }
}
