// Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt), under the shortened
// names the adapters call: a() onAdClosed, d() onAdLoaded, e() onAdOpened, n() onAdClicked.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void d() {
    }

    public void e() {
    }

    public void n() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
