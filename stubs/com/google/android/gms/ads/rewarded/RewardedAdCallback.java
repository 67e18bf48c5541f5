// Stand-in for Google Mobile Ads' RewardedAdCallback (an ad service, not rebuilt), under the
// shortened names a() onRewardedAdClosed and b() onRewardedAdOpened.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {

    public void a() {
    }

    public void b() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }

    public abstract void onUserEarnedReward(RewardItem reward);
}
