// Stand-in for Google Mobile Ads' AdLoader (an ad service, not rebuilt): a native load answers on the main looper with a plain sample ad for the unit
// (texts, a 128x128 icon, two images, a price), or with no fill as Network says.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Arrays;

public class AdLoader {

    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        loadedListener = builder.loadedListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        Network.post(() -> {
            if (Network.noFill()) {
                if (adListener != null)
                    adListener.onAdFailedToLoad(Network.ERROR_CODE_NO_FILL);
                return;
            }
            if (loadedListener != null)
                loadedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Sample headline",
                        "Sample ad for unit " + adUnitId, "Install", new NativeAd.Image(128, 128),
                        Arrays.asList(new NativeAd.Image(1200, 628), new NativeAd.Image(628, 628)), "Free"));
        });
    }

    public static class Builder {

        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are dropped here, while the real builder applies them to the ads it loads,
         * such as image loading and the AdChoices placement.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
