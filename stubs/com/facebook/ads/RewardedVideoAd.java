// Stand-in for Facebook Audience Network's RewardedVideoAd (an ad service, not rebuilt): see
// FullscreenAd. Shown, the video plays to its end: impression, completed, closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullscreenAd<RewardedVideoAdListener> {

    /**
     * Context and placementId are ignored here, unlike the real ad.
     */
    public RewardedVideoAd(Context context, String placementId) {
    }

    @Override
    void sendShowEvents() {
        state.listener.onLoggingImpression(this);
        state.listener.onRewardedVideoCompleted();
        state.listener.onRewardedVideoClosed();
    }
}
