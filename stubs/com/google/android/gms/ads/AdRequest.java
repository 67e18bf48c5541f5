// Stand-in for Google Mobile Ads' AdRequest (an ad service, not rebuilt). The stand-in serves no
// real ads, so a test device changes nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
