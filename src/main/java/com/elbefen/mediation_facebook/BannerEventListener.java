/*
 * Translates Facebook banner events into the adapter's AdCallback. It reads adapter.listener at
 * each event, so a listener set after load still receives them. Clicks, loads, errors and
 * impression logging map to onClicked, onLoaded, onError with the SDK message, and onDisplayed.
 */
package com.elbefen.mediation_facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

final class BannerEventListener implements AdListener {

    final FacebookBannerAdapter adapter;

    BannerEventListener(FacebookBannerAdapter adapter) {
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
        if (adapter.listener != null)
            adapter.listener.onError(adError.getErrorMessage());
    }

    @Override
    public final void onLoggingImpression(final Ad ad) {
        if (adapter.listener != null)
            adapter.listener.onDisplayed();
    }
}
