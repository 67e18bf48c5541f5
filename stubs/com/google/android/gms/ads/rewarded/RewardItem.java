// Stand-in for Google Mobile Ads' RewardItem (an ad service, not rebuilt): the adapters use it as a
// type only.
package com.google.android.gms.ads.rewarded;

/**
 * Declares no methods here, unlike the real getType and getAmount.
 */
public interface RewardItem {
}
