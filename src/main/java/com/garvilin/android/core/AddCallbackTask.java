/*
 * When run, appends its InitCallback to the SDK's pending list, so the next dispatchResult
 * notifies it.
 */
package com.garvilin.android.core;

public final class AddCallbackTask implements Runnable {

    final MediationSdk sdk;
    final InitCallback callback;


    public AddCallbackTask(MediationSdk sdk, InitCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }


    @Override
    public final void run() {
        sdk.pendingCallbacks.add(this.callback);
    }
}
