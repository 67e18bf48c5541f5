/*
 * Starts the SDK once. init checks the config and rejects a second call. It then creates the
 * shared MediationSdk if needed, with a worker thread that runs the start task. Finally it hands
 * over a callback that stores the outcome in initialized: the callback is called at once if the
 * start has already finished, or is otherwise queued through the main handler.
 */
package com.garvilin.android;

import com.garvilin.android.core.InitCallback;
import com.garvilin.android.core.MediationSdk;
import com.garvilin.android.core.AddCallbackTask;
import com.garvilin.android.core.InitTask;

import java.util.ArrayList;

public class GarviLin {
    /**
     * Set on the first accepted call and never cleared here, so every later init reports
     * INITIALIZED.
     */
    private static GarviLin instance;
    /**
     * Written by the init callback with whether the start succeeded; false until that callback
     * runs.
     */
    public static boolean initialized;

    public static void init(SdkConfig config, AdEventListener eventsListener) {
        // A missing config, context or appId ends the call before instance is set, so a corrected
        // config can still be passed later.
        if (config == null || config.context == null || config.appId == null) {
            if (eventsListener != null) {
                eventsListener.onError(AdError.CONFIG_ERROR.code, AdError.CONFIG_ERROR.message);
            }
            return;
        }

        if (instance != null) {
            if (eventsListener != null) {
                eventsListener.onError(AdError.INITIALIZED.code, AdError.INITIALIZED.message);
            }
            return;
        }
        // Set before the MediationSdk work, so even a start that throws still blocks later calls.
        instance = new GarviLin();

        // A MediationSdk that already exists is reused as is; only a fresh one receives this
        // config and listener.
        if (MediationSdk.instance == null) {
            MediationSdk.instance = new MediationSdk();
            MediationSdk created = MediationSdk.instance;
            created.config = config;
            created.context = config.context;
            created.pendingCallbacks = new ArrayList<>();
            created.callback = eventsListener;
            try {
                // state: 1 initializing, 2 failed, 3 initialized
                created.initState = 1;
                created.workerThread = created.new WorkerThread(String.format("Mediation[%s]", created.hashCode()));
                created.workerThread.start();
                // Posted to the worker thread's handler, so init returns without waiting for the
                // start.
                created.workerThread.handler.post(new InitTask(created));
            } catch (Exception e) {
                // Any exception while setting up the thread is reported with code -1 and marks the
                // state failed, so the check below reports false at once.
                MediationSdk.instance.dispatchResult(-1, e.getMessage());
                MediationSdk.instance.initState = 2;
            }
        }

        MediationSdk sdk = MediationSdk.instance;
        InitCallback callback = new InitCallback() {
            @Override
            public void onResult(boolean success) {
                initialized = success;
            }
        };
        int state = sdk.initState;
        // A finished start (2 or 3) is reported at once. Otherwise the callback is queued on the
        // main thread, ahead of the start's result, which is dispatched there.
        if (state > 1) {
            callback.onResult(state == 3);
            return;
        }
        sdk.getMainHandler().post(new AddCallbackTask(sdk, callback));
    }

}
