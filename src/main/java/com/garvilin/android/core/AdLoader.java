/*
 * Turns a placement's platform list into ad adapters. loadAds asks DataManager for the platforms
 * of the request's placement and stamps the requested size on each config. It registers a new
 * factory for each enabled Facebook or Google entry in the shared MediationCache map, then asks
 * the factory under each entry's platform name for an adapter matching its placement type. The
 * callback gets code 0 with the list, or -1 with the exception message when the fetch fails.
 */
package com.garvilin.android.core;

import android.content.Context;
import android.text.TextUtils;

import com.garvilin.android.TestDeviceRegistry;
import com.garvilin.android.data.manager.DataManager;
import com.garvilin.android.internal.network.model.PlatformList;
import com.garvilin.android.internal.util.ResultListener;
import com.garvilin.android.adapter.MediationCache;
import com.garvilin.android.adapter.SdkSwitch;
import com.garvilin.android.ad.AdLoadCallback;
import com.garvilin.android.ad.AdRequest;
import com.elbefen.mediation_common.AdAdapter;
import com.elbefen.mediation_common.AdAdapterFactory;
import com.elbefen.mediation_common.AdConfig;
import com.elbefen.mediation_facebook.FacebookAdapterFactory;
import com.elbefen.mediation_google.GoogleAdFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AdLoader {

    /**
     * Set by InitTask; loadAds keeps no state of its own in this object.
     */
    public static AdLoader instance;

    public final void loadAds(final Context context, final AdRequest adRequest,
                              final AdLoadCallback callback) {

        DataManager.getInstance().fetchPlatforms(adRequest.placementId, new ResultListener<PlatformList>() {
            @Override
            public final void onSuccess(PlatformList result) {
                List<AdAdapter> ads = null;
                // Size is stamped first so every adapter built below sees the request's size.
                if (result != null && result.platforms != null) {
                    for (final AdConfig adConfig : result.platforms) {
                        adConfig.setSize(adRequest.size);
                    }
                }

                // 填充ads，创建广告适配器
                MediationCache mediationCache = MediationCache.instance;
                // MediationCache.instance is dereferenced, so InitTask must have created it before
                // any load; its map outlives the call, so factories registered by earlier loads
                // stay usable.
                if (context != null &&
                        mediationCache.factories != null &&
                        result != null) {

                    List<AdConfig> adConfigs = result.platforms;
                    if (adConfigs != null) {

                        final Map<String, AdAdapterFactory> factories = mediationCache.factories;
                        for (final AdConfig adConfig : adConfigs) {
                            // Every matching entry builds and initializes a new factory that
                            // replaces the map value for that key, so two Google entries leave the
                            // second one's factory. Other platforms are found only among factories
                            // already in the map.
                            if ("Facebook".equals(adConfig.getPlatform()) && SdkSwitch.isFacebookEnabled()) {
                                final FacebookAdapterFactory adapterFactory = new FacebookAdapterFactory();
                                adapterFactory.initialize(mediationCache.context, adConfig, null);
                                factories.put("Facebook", adapterFactory);
                            }
                            if ("Google".equals(adConfig.getPlatform()) && SdkSwitch.isGoogleEnabled()) {
                                final GoogleAdFactory adapterFactory = new GoogleAdFactory();
                                adapterFactory.initialize(mediationCache.context, adConfig, null);
                                factories.put("Google", adapterFactory);
                            }
                        }

                        // Example: for [Google/BANNER, Other/NATIVE] with Google enabled and no
                        // Other factory, the list ends with one banner adapter.
                        ads = new ArrayList<AdAdapter>();
                        for (final AdConfig adConfig : result.platforms) {
                            final String platform = adConfig.getPlatform();
                            AdAdapter ad = null;
                            if (!TextUtils.isEmpty(platform)) {
                                final AdAdapterFactory adapterFactory = factories.get(platform);
                                if (adapterFactory != null) {
                                    // Interstitial is the default; the checks below override it,
                                    // REWARDED also maps to interstitial, and unlisted types keep
                                    // the default. The placement type must be non-null since
                                    // equals is called on it.
                                    ad = adapterFactory.createInterstitialAdapter(context, adConfig);
                                    if (adConfig.getPlacementType().equals("INTERSTITIAL")) {
                                        ad = adapterFactory.createInterstitialAdapter(context, adConfig);
                                    }
                                    if (adConfig.getPlacementType().equals("REWARDED")) {
                                        ad = adapterFactory.createInterstitialAdapter(context, adConfig);
                                    }
                                    if (adConfig.getPlacementType().equals("BANNER")) {
                                        ad = adapterFactory.createBannerAdapter(context, adConfig);
                                    }
                                    if (adConfig.getPlacementType().equals("NATIVE")) {
                                        ad = adapterFactory.createNativeAdapter(context, adConfig);
                                    }
                                    // A null adapter is dropped; each kept one gets the test
                                    // device id registered for its platform name.
                                    if (ad != null) {
                                        ad.setTestDeviceId(TestDeviceRegistry.get(platform));
                                        ads.add(ad);
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached even when nothing was built, so the list is null with code 0 if context,
                // factory map or result was missing.
                callback.onResult(0, "success", ads);
            }

            @Override
            public final void onError(Exception e) {
                if (callback != null) {
                    callback.onResult(-1, e.getMessage(), null);
                }
            }
        });
    }
}
