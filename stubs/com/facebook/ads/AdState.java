// Stand-in for the network side of Facebook Audience Network ads (an ad service, not rebuilt): no
// request leaves the machine. A load answers on the main looper, filled, or with no fill when the
// setting (system property) com.facebook.ads.nofill is true. A destroyed ad answers nothing more.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class AdState<L extends AdListener> {

    static final String NO_FILL_SETTING = "com.facebook.ads.nofill";

    private final Ad ad;
    L listener;
    boolean loaded;
    private boolean destroyed;

    AdState(Ad ad) {
        this.ad = ad;
    }

    /**
     * whenFilled runs once the ad is loaded, before onAdLoaded.
     */
    void load(final Runnable whenFilled) {
        loaded = false;
        post(() -> {
            if (Boolean.getBoolean(NO_FILL_SETTING)) {
                listener.onError(ad, AdError.NO_FILL);
                return;
            }
            loaded = true;
            if (whenFilled != null)
                whenFilled.run();
            listener.onAdLoaded(ad);
        });
    }

    /**
     * Sends an event on the main looper, unless the ad is destroyed by then or has no listener.
     */
    void post(final Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null)
                event.run();
        });
    }

    void destroy() {
        destroyed = true;
        loaded = false;
    }
}
