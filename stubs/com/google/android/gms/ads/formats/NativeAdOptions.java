// Stand-in for Google Mobile Ads' NativeAdOptions (an ad service, not rebuilt). The stand-in's ads
// have no options.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    public static class Builder {

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
