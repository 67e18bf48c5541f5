// Stand-in for Google Mobile Ads' AdRequest (an ad service, not rebuilt), under the shortened names
// the adapters call: Builder.b() addTestDevice, Builder.a() build. The stand-in serves no real ads,
// so a test device changes nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder b(String deviceId) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
