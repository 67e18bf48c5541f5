// Stand-in for Facebook Audience Network's InterstitialAd (an ad service, not rebuilt): see
// FullscreenAd. Shown, it is displayed and dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullscreenAd<InterstitialAdListener> {

    /**
     * Context and placementId are ignored here, while the real ad keeps the placement for its
     * requests.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    @Override
    void sendShowEvents() {
        state.listener.onInterstitialDisplayed(this);
        state.listener.onLoggingImpression(this);
        state.listener.onInterstitialDismissed(this);
    }
}
