/*
 * A static services context plus a shortcut to private-mode SharedPreferences by name.
 * getPreferences dereferences context, so it throws NullPointerException if called before the
 * starter sets it.
 */
package core.base.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application context the services run in; the starter sets it.
 */
public final class AppContext {
    public static Context context;

    private AppContext() {
    }

    public static SharedPreferences getPreferences(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
