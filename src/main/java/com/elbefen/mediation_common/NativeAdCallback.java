package com.elbefen.mediation_common;

/**
 * Unlike AdCallback, onLoaded carries the extracted NativeAdData. There are no click or close
 * events.
 */
public interface NativeAdCallback {
    /**
     * Ad request success callback
     */
    void onLoaded(NativeAdData adData);

    /**
     * Ad show callback
     */
    void onImpression();

    /**
     * Ad request failed callback
     */
    void onError(String message);
}
