/*
 * Drives either a Facebook interstitial or a rewarded video, chosen by the placement type at
 * configure. load waits for the SDK and requests whichever ad exists unless it is already loaded.
 * show displays that ad only once it has loaded. Events come back through
 * InterstitialEventListener or RewardedEventListener, which read the package-visible listener
 * field.
 */
package com.elbefen.mediation_facebook;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.elbefen.mediation_common.AdAdapter;
import com.elbefen.mediation_common.AdCallback;
import com.elbefen.mediation_common.AdConfig;

public final class FacebookFullscreenAdapter implements AdAdapter {

    private Context context;
    private AdConfig config;
    private String testDeviceId;
    /**
     * Read by both event listeners at event time; while it is null, events are dropped.
     */
    AdCallback listener;

    /**
     * Each configure call builds at most one of these two, selected by placement type.
     */
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedAd;

    /**
     * True only for the INTERSTITIAL and REWARDED placement types. Any other string leaves both
     * ads null, and load then reports "Ad error!".
     */
    private boolean ready = false;

    @Override
    public final void destroy() {
        // Destroys whichever ad was built. The interstitial listener also destroys its ad itself
        // on error and on dismissal.
        if (interstitialAd != null)
            interstitialAd.destroy();
        if (rewardedAd != null)
            rewardedAd.destroy();
    }

    public final void configure(Context context, AdConfig config) {
        this.context = context;
        this.config = config;
        if (this.config == null || this.context == null || this.config.getPlatformPid() == null || this.config.getPlacementType() == null)
            return;

        // Matching is exact and case-sensitive, so "interstitial" matches no case and nothing is
        // built.
        switch (config.getPlacementType()) {
            case "INTERSTITIAL":
                interstitialAd = new InterstitialAd(context, config.getPlatformPid());
                interstitialAd.setAdListener(new InterstitialEventListener(this));
                ready = true;
                break;
            case "REWARDED":
                rewardedAd = new RewardedVideoAd(context, config.getPlatformPid());
                rewardedAd.setAdListener(new RewardedEventListener(this));
                ready = true;
                break;
        }
    }

    @Override
    public final AdConfig getConfig() {
        return config;
    }

    @Override
    public final void setTestDeviceId(final String testDeviceId) {
        this.testDeviceId = testDeviceId;

        // Null or empty ids are skipped; the id goes to the static AdSettings rather than to a
        // single ad.
        if (!TextUtils.isEmpty(this.testDeviceId))
            AdSettings.addTestDevice(this.testDeviceId);
    }

    @Override
    public final void setListener(final AdCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void load() {
        FacebookSdkInitializer.getInstance().whenReady(new FacebookSdkInitializer.InitCallback() {

            @Override
            public final void onInitResult(final boolean success) {
                if (!success) {
                    if (listener != null)
                        listener.onError("FacebookSDK not init success!");
                    return;
                }

                if (!ready) {
                    if (listener != null)
                        listener.onError("Ad error!");
                    return;
                }

                // An ad that is already loaded is not requested again, so no fresh onLoaded
                // follows in that case.
                if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                    interstitialAd.loadAd();
                }

                if (rewardedAd != null && !rewardedAd.isAdLoaded()) {
                    rewardedAd.loadAd();
                }
            }
        });
    }

    @Override
    public final void show(Activity activity) {
        // If nothing has loaded yet, the call does nothing and no callback fires.
        if (!ready) {
            return;
        }

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        if (rewardedAd != null && rewardedAd.isAdLoaded()) {
            rewardedAd.show();
        }
    }
}
