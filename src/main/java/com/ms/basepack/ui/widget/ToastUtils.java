/*
 * Toasts need AppContext.attach to have run first, which SupportActivity.onCreate does. Before
 * that, AppContext.get returns null.
 */
package com.ms.basepack.ui.widget;

import android.widget.Toast;

import com.ms.basepack.AppContext;

/**
 * Short toasts in the application context; called on the main thread.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        // The resource is resolved to text here and then shown through the CharSequence overload.
        show(AppContext.get().getText(resId));
    }
}
