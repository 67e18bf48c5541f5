// Stand-in for Google Mobile Ads' UnifiedNativeAdView (an ad service, not rebuilt): a plain frame
// for the app's own views of a native ad, which keeps the ad it is given.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    /**
     * Only stored here, while the real view also tracks impressions and clicks on its registered
     * asset views.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
