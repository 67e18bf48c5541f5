package com.elbefen.mediation_common;

/**
 * The Facebook rewarded and banner adapters send onDisplayed when the impression is logged.
 */
public interface AdCallback {
    /**
     * Ad request success callback
     */
    void onLoaded();

    /**
     * Ad shown callback
     */
    void onDisplayed();

    /**
     * Ad closed callback
     */
    void onClosed();

    /**
     * Ad clicked callback
     */
    void onClicked();

    /**
     * Ad request failed callback
     */
    void onError(String message);

    /**
     * Ad complete
     */
    void onRewardCompleted();
}
