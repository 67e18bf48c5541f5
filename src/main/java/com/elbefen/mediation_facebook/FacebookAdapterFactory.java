/*
 * Creates Facebook adapters. Each create method builds the adapter and calls configure with the
 * given context and config before returning it, so a null or incomplete config yields an adapter
 * that reports "Ad error!" on load. initialize starts the Audience Network SDK that every load
 * waits on.
 */
package com.elbefen.mediation_facebook;

import android.content.Context;

import com.elbefen.mediation_common.AdAdapter;
import com.elbefen.mediation_common.AdAdapterFactory;
import com.elbefen.mediation_common.AdConfig;
import com.elbefen.mediation_common.BannerAdAdapter;
import com.elbefen.mediation_common.NativeAdAdapter;
import com.elbefen.mediation_common.SdkInitParams;

public class FacebookAdapterFactory implements AdAdapterFactory {

    /**
     * Must run before adapters load. Without it the initializer answers false, and each load ends
     * in onError with the SDK message.
     */
    public void initialize(Context context, AdConfig config, SdkInitParams params) {
        FacebookSdkInitializer.initialize(context);
    }

    @Override
    public NativeAdAdapter createNativeAdapter(Context context, AdConfig config) {
        FacebookNativeAdapter adapter = new FacebookNativeAdapter();
        adapter.configure(context, config);
        return adapter;
    }

    @Override
    public AdAdapter createInterstitialAdapter(Context context, AdConfig config) {
        FacebookFullscreenAdapter adapter = new FacebookFullscreenAdapter();
        adapter.configure(context, config);
        return adapter;
    }

    @Override
    public BannerAdAdapter createBannerAdapter(Context context, AdConfig config) {
        FacebookBannerAdapter adapter = new FacebookBannerAdapter();
        adapter.configure(context, config);
        return adapter;
    }
}
