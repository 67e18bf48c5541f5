/*
 * Maps Facebook rewarded video events onto the fullscreen adapter's AdCallback, which it reads at
 * each event. Clicks, loads and errors pass through, impression logging becomes onDisplayed,
 * closing becomes onClosed and completion becomes onRewardCompleted. Unlike the interstitial
 * listener, it destroys nothing on error or close.
 */
package com.elbefen.mediation_facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdExtendedListener;

final class RewardedEventListener implements RewardedVideoAdExtendedListener {

    final FacebookFullscreenAdapter adapter;

    RewardedEventListener(FacebookFullscreenAdapter adapter) {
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
        // The ad is kept after an error, so only the adapter's destroy releases it.
        if (adapter.listener != null)
            adapter.listener.onError(adError.getErrorMessage());
    }

    @Override
    public final void onLoggingImpression(final Ad ad) {
        if (adapter.listener != null)
            adapter.listener.onDisplayed();
    }

    /**
     * Activity teardown reports nothing; closing is signalled through onRewardedVideoClosed.
     */
    @Override
    public final void onRewardedVideoActivityDestroyed() {

    }

    @Override
    public final void onRewardedVideoClosed() {
        if (adapter.listener != null)
            adapter.listener.onClosed();
    }

    /**
     * The Facebook adapters' only source of onRewardCompleted; interstitial ads never send it.
     */
    @Override
    public final void onRewardedVideoCompleted() {
        if (adapter.listener != null)
            adapter.listener.onRewardCompleted();
    }
}
