// Stand-in for Google Mobile Ads' NativeAdOptions (an ad service, not rebuilt), under the
// shortened name Builder.a() build. The stand-in's ads have no options.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    public static class Builder {

        public NativeAdOptions a() {
            return new NativeAdOptions();
        }
    }
}
