// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt): loads answer as
// Network says; show has the ad opened and at once closed, as by a user who closes it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped here, while the real ad keeps it and its loadAd throws
     * IllegalStateException when none was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        Network.answer(() -> listener, () -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        Network.post(() -> {
            if (listener == null)
                return;
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
