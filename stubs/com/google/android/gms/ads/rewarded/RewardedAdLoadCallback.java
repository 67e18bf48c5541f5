// Stand-in for Google Mobile Ads' RewardedAdLoadCallback (an ad service, not rebuilt), under the
// shortened name a() onRewardedAdLoaded.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {

    public void a() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
