package com.garvilin.android.core;

/**
 * Queues one init callback, to be notified and removed by the next dispatchResult.
 */
public final class AddCallbackTask implements Runnable {

    final MediationSdk sdk;
    final InitCallback callback;


    public AddCallbackTask(MediationSdk sdk1, InitCallback initCallback) {
        sdk = sdk1;
        callback = initCallback;
    }


    @Override
    public final void run() {
        sdk.pendingCallbacks.add(this.callback);
    }
}
