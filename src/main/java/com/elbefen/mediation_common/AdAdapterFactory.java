/*
 * Builds an adapter for each ad format (banner, interstitial or native) from a context and an
 * AdConfig.
 */
package com.elbefen.mediation_common;

import android.content.Context;

public interface AdAdapterFactory {

    BannerAdAdapter createBannerAdapter(Context context, AdConfig config);

    AdAdapter createInterstitialAdapter(Context context, AdConfig config);

    NativeAdAdapter createNativeAdapter(Context context, AdConfig config);
}
