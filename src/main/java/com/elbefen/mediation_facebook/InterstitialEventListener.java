/*
 * Maps Facebook interstitial events onto the fullscreen adapter's AdCallback, which it reads at
 * each event. Display produces onDisplayed, not impression logging. The ad is destroyed on error
 * and on dismissal before the callback runs.
 */
package com.elbefen.mediation_facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class InterstitialEventListener implements InterstitialAdListener {

    final FacebookFullscreenAdapter adapter;

    InterstitialEventListener(FacebookFullscreenAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked(final Ad ad) {
        if (adapter.listener != null)
            adapter.listener.onClicked();
    }

    @Override
    public final void onAdLoaded(final Ad ad) {
        if (adapter.listener != null)
            adapter.listener.onLoaded();
    }

    @Override
    public final void onError(final Ad ad, final AdError adError) {
        // The ad is destroyed first, so the host sees onError only after that cleanup.
        ad.destroy();

        if (adapter.listener != null)
            adapter.listener.onError(adError.getErrorMessage());
    }

    @Override
    public final void onInterstitialDismissed(final Ad ad) {
        // Dismissal ends this ad: it is destroyed, and then onClosed fires.
        ad.destroy();

        if (adapter.listener != null)
            adapter.listener.onClosed();
    }

    @Override
    public final void onInterstitialDisplayed(final Ad ad) {
        if (adapter.listener != null)
            adapter.listener.onDisplayed();
    }

    /**
     * Empty because onDisplayed comes from onInterstitialDisplayed, so it fires once per display.
     */
    @Override
    public final void onLoggingImpression(final Ad ad) {

    }
}
