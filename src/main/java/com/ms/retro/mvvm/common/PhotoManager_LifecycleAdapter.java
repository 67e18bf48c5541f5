/*
 * Routes lifecycle events to PhotoManager: ON_CREATE calls onCreate, ON_DESTROY calls onDestroy,
 * and other events do nothing. The ON_ANY pass returns at once because no method listens for it.
 * When a MethodCallsLogger is given, each call runs only if approveCall allows it, so a method
 * reached more than once for the same event runs once.
 */
package com.ms.retro.mvvm.common;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Dispatches lifecycle events to the annotated methods of {@link PhotoManager}.
 */
public class PhotoManager_LifecycleAdapter implements GeneratedAdapter {
    final PhotoManager photoManager;

    PhotoManager_LifecycleAdapter(PhotoManager photoManager) {
        this.photoManager = photoManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                photoManager.onCreate();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                photoManager.onDestroy();
            }
            return;
        }
    }
}
