// Stand-in for Google Mobile Ads' RewardedAd (an ad service, not rebuilt). No request leaves the
// machine: a load answers on the main looper, loaded, or with no fill (error code 3) when the
// setting (system property) com.google.android.gms.ads.nofill is true. show plays the ad to its
// end at once: opened, reward earned, closed; an ad that is not loaded fails to show (error code
// 2, not ready).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {

    private static final int ERROR_CODE_NO_FILL = 3;
    private static final int ERROR_CODE_NOT_READY = 2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        loaded = false;
        main.post(() -> {
            if (Boolean.getBoolean("com.google.android.gms.ads.nofill")) {
                callback.onRewardedAdFailedToLoad(ERROR_CODE_NO_FILL);
                return;
            }
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            main.post(() -> callback.onRewardedAdFailedToShow(ERROR_CODE_NOT_READY));
            return;
        }
        // A second show therefore reports not ready (2) here, where the real ad reports that it
        // was reused (error code 1).
        loaded = false;
        main.post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem() {
            });
            callback.onRewardedAdClosed();
        });
    }
}
