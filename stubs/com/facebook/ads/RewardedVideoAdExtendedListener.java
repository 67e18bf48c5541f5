// Stand-in for Facebook Audience Network's RewardedVideoAdExtendedListener (an ad service, not
// rebuilt). The stand-in's video has no activity of its own, so the added event is never sent.
package com.facebook.ads;

public interface RewardedVideoAdExtendedListener extends RewardedVideoAdListener {

    void onRewardedVideoActivityDestroyed();
}
