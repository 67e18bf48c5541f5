/*
 * Serves full-screen ads for the mediation layer in one of two formats chosen at initialize from
 * the placement type: a Google InterstitialAd or a RewardedAd, each keyed by the placement id.
 * load requests an ad for whichever format exists unless one is already loaded, and show displays
 * it only once loaded, so callers must call load and wait for onLoaded before show has any effect.
 * SDK events from either format go to the current AdCallback, interstitial ones through
 * InterstitialListener and rewarded ones through anonymous callbacks made per load and per show.
 */
package com.elbefen.mediation_google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.elbefen.mediation_common.AdAdapter;
import com.elbefen.mediation_common.AdCallback;
import com.elbefen.mediation_common.AdConfig;

public final class GoogleInterstitialAdapter implements AdAdapter {

    private Context context;
    private AdConfig adConfig;
    /**
     * Package-private and read on each event rather than captured, so setListener after load or
     * show still redirects later events.
     */
    AdCallback listener;
    /**
     * True only after initialize recognised the placement type; an unrecognised type leaves it
     * false and both ad fields null.
     */
    private boolean configured = false;

    @Override
    public final AdConfig getConfig() {
        return adConfig;
    }

    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;

    public final void initialize(Context context, AdConfig adConfig) {

        this.context = context;
        this.adConfig = adConfig;

        if (this.adConfig == null || this.context == null) {
            return;
        }
        if (this.adConfig.getPlatformPid() == null || this.adConfig.getPlacementType() == null) {
            return;
        }

        // The placement type decides which ad format gets created
        switch (this.adConfig.getPlacementType()) {
            case "INTERSTITIAL": {
                this.interstitialAd = new InterstitialAd(this.context);
                this.interstitialAd.setAdUnitId(this.adConfig.getPlatformPid());
                this.interstitialAd.setAdListener(new InterstitialListener(this));
                configured = true;
                break;
            }
            case "REWARDED": {
                // The rewarded ad takes the placement id in its constructor and gets its callbacks
                // later, from load and show, rather than from a listener set here.
                rewardedAd = new RewardedAd(this.context, this.adConfig.getPlatformPid());
                configured = true;
                break;
            }
            // Matching is exact and case-sensitive, so "interstitial" or "BANNER" land here and
            // leave the adapter unconfigured, making load and show do nothing.
            default:
                break;
        }
    }

    @Override
    public final void setTestDeviceId(String deviceId) {
        this.testDeviceId = deviceId;
    }

    /**
     * Read at load time, so it must be set before load to affect the request; an empty or null
     * value adds no test device.
     */
    private String testDeviceId;

    @Override
    public final void setListener(AdCallback listener) {
        this.listener = listener;
    }

    final class InterstitialListener extends AdListener {

        final GoogleInterstitialAdapter adapter;

        InterstitialListener(GoogleInterstitialAdapter googleInterstitialAdapter) {
            adapter = googleInterstitialAdapter;
        }

        @Override
        public final void onAdClosed() {
            super.onAdClosed();
            if (adapter.listener != null) {
                adapter.listener.onClosed();
            }
        }

        @Override
        public final void onAdLoaded() {
            super.onAdLoaded();
            if (adapter.listener != null) {
                adapter.listener.onLoaded();
            }
        }

        @Override
        public final void onAdOpened() {
            // Opening the interstitial counts as its display, whereas the banner adapter reports
            // display on load.
            super.onAdOpened();
            if (adapter.listener != null) {
                adapter.listener.onDisplayed();
            }
        }

        @Override
        public final void onAdClicked() {
            super.onAdClicked();
            if (adapter.listener != null) {
                adapter.listener.onClicked();
            }
        }

        @Override
        public final void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            if (adapter.listener != null) {
                adapter.listener.onError(String.valueOf(errorCode));
            }
        }
    }

    @Override
    public final void load() {
        if (!configured)
            return;

        if (this.interstitialAd != null) {
            // Skipping an already-loaded interstitial keeps a repeated load from replacing the ad
            // waiting to be shown; this call then sends no onLoaded.
            if (!this.interstitialAd.isLoaded()) {
                AdRequest.Builder builder = new AdRequest.Builder();
                if (!TextUtils.isEmpty(this.testDeviceId)) {
                    builder.addTestDevice(this.testDeviceId);
                }
                AdRequest request = builder.build();
                this.interstitialAd.loadAd(request);
            }
        }

        if (this.rewardedAd != null) {
            if (!this.rewardedAd.isLoaded()) {
                AdRequest.Builder builder = new AdRequest.Builder();
                if (!TextUtils.isEmpty(this.testDeviceId)) {
                    builder.addTestDevice(this.testDeviceId);
                }
                AdRequest request = builder.build();

                // A new load callback per request; it reads the outer listener field when the SDK
                // answers and turns a failure code into its decimal string, as the interstitial
                // path does.
                RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
                    @Override
                    public final void onRewardedAdLoaded() {
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }

                    @Override
                    public final void onRewardedAdFailedToLoad(int errorCode) {
                        if (listener != null) {
                            listener.onError(String.valueOf(errorCode));
                        }
                    }
                };

                this.rewardedAd
                        .loadAd(request,
                                callback);
            }
        }
    }

    @Override
    public final void show(Activity activity) {

        if (!configured)
            return;

        // If the ad is not loaded yet, show returns with no error callback, so the caller must
        // wait for onLoaded.
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        if (rewardedAd != null) {
            if (rewardedAd.isLoaded()) {
                // Created per show, this callback maps opened to onDisplayed, closed to onClosed,
                // a failed show to onError with the code as a string, and an earned reward to
                // onRewardCompleted, which carries no reward type or amount.
                RewardedAdCallback callback = new RewardedAdCallback() {
                    @Override
                    public final void onRewardedAdClosed() {
                        super.onRewardedAdClosed();
                        if (listener != null) {
                            listener.onClosed();
                        }
                    }

                    @Override
                    public final void onRewardedAdOpened() {
                        super.onRewardedAdOpened();
                        if (listener != null) {
                            listener.onDisplayed();
                        }
                    }

                    @Override
                    public final void onRewardedAdFailedToShow(int errorCode) {
                        super.onRewardedAdFailedToShow(errorCode);
                        if (listener != null) {
                            listener.onError(String.valueOf(errorCode));
                        }
                    }

                    @Override
                    public final void onUserEarnedReward(RewardItem reward) {
                        if (listener != null) {
                            listener.onRewardCompleted();
                        }
                    }
                };
                rewardedAd
                        .show(activity, callback);
            }
        }
    }

    @Override
    public final void destroy() {

    }
}
