/*
 * Adapts an AdCallback to the NativeAdCallback interface by forwarding each event one-to-one, with
 * impression renamed to onDisplayed.
 */
package com.elbefen.mediation_common;

/**
 * The NativeAdCallback that a native adapter's setListener makes from an AdCallback: the loaded
 * data is kept by the adapter, the AdCallback hears onLoaded, an impression as onDisplayed, and
 * errors.
 */
public class AdCallbackBridge implements NativeAdCallback {

    private final AdCallback callback;

    public AdCallbackBridge(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoaded(NativeAdData adData) {
        // adData is dropped here; the AdCallback hears only that loading finished.
        callback.onLoaded();
    }

    @Override
    public void onImpression() {
        callback.onDisplayed();
    }

    @Override
    public void onError(String message) {
        callback.onError(message);
    }
}
