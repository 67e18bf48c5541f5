/*
 * Builds Google-backed adapters for the shared mediation interfaces: each create method constructs
 * a new banner, native or interstitial adapter, hands it the context and config through its
 * initialize method, and returns it. The adapter is returned even when initialize rejects a null
 * context, config, placement id or placement type, so callers get an unconfigured adapter rather
 * than null.
 */
package com.elbefen.mediation_google;

import android.content.Context;

import com.elbefen.mediation_common.AdAdapter;
import com.elbefen.mediation_common.AdAdapterFactory;
import com.elbefen.mediation_common.AdConfig;
import com.elbefen.mediation_common.BannerAdAdapter;
import com.elbefen.mediation_common.NativeAdAdapter;
import com.elbefen.mediation_common.SdkInitParams;

public class GoogleAdFactory implements AdAdapterFactory {

    public void initialize(Context context, AdConfig adConfig, SdkInitParams params) {

    }

    @Override
    public BannerAdAdapter createBannerAdapter(Context context, AdConfig adConfig) {
        GoogleBannerAdapter googleBannerAdAdapter = new GoogleBannerAdapter();
        googleBannerAdAdapter.initialize(context, adConfig);
        return googleBannerAdAdapter;
    }

    @Override
    public NativeAdAdapter createNativeAdapter(Context context, AdConfig adConfig) {
        GoogleNativeAdapter googleNativeAdAdapter = new GoogleNativeAdapter();
        googleNativeAdAdapter.initialize(context, adConfig);
        return googleNativeAdAdapter;
    }

    @Override
    public AdAdapter createInterstitialAdapter(Context context, AdConfig adConfig) {
        // Interstitial and rewarded placements both come through here; the adapter picks the
        // format from the config's placement type.
        GoogleInterstitialAdapter googleInterstitialAdapter = new GoogleInterstitialAdapter();
        googleInterstitialAdapter.initialize(context, adConfig);
        return googleInterstitialAdapter;
    }
}
