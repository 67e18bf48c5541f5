/*
 * showSuccess and showError show the same short toast; only the name at the call site differs.
 */
package com.ms.basepack.ui.widget;

/**
 * Toasts that report how an action ended.
 */
public final class Toaster {

    private Toaster() {
    }

    public static void showSuccess(int resId) {
        ToastUtils.show(resId);
    }

    public static void showError(int resId) {
        ToastUtils.show(resId);
    }
}
