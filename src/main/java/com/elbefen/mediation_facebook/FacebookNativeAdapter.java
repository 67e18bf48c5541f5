/*
 * Wraps a Facebook NativeAd as a NativeAdAdapter. configure builds the ad and attaches a
 * NativeEventListener, and load waits for the SDK to start and then requests the ad. Results
 * arrive at the NativeAdCallback field, which NativeEventListener fills with a NativeAdData built
 * once media downloads. show does nothing, so the host renders that data itself.
 */
package com.elbefen.mediation_facebook;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.elbefen.mediation_common.AdCallback;
import com.elbefen.mediation_common.AdCallbackBridge;
import com.elbefen.mediation_common.AdConfig;
import com.elbefen.mediation_common.NativeAdAdapter;
import com.elbefen.mediation_common.NativeAdCallback;
import com.elbefen.mediation_common.NativeAdData;

public final class FacebookNativeAdapter implements NativeAdAdapter {

    private Context context;
    private AdConfig config;
    private String testDeviceId;
    /**
     * Holds whichever of setListener or setNativeAdCallback was called last; each call replaces
     * the other's value.
     */
    NativeAdCallback listener;

    /**
     * Package-visible so NativeEventListener can read the ad's fields and store the data it
     * builds.
     */
    NativeAd nativeAd;
    NativeAdData adData;

    private boolean ready = false;

    @Override
    public final void destroy() {
        // Does nothing if configure returned early.
        if (nativeAd != null)
            nativeAd.destroy();
    }

    public final void configure(Context context, AdConfig config) {
        this.context = context;
        this.config = config;
        if (this.config == null || this.context == null || this.config.getPlatformPid() == null || this.config.getPlacementType() == null)
            return;

        this.ready = true;
        this.nativeAd = new NativeAd(context, this.config.getPlatformPid());
        this.nativeAd.setAdListener(new NativeEventListener(this));
    }

    @Override
    public final AdConfig getConfig() {
        return config;
    }

    @Override
    public final void setTestDeviceId(final String testDeviceId) {
        this.testDeviceId = testDeviceId;

        if (!TextUtils.isEmpty(this.testDeviceId))
            AdSettings.addTestDevice(this.testDeviceId);
    }

    @Override
    public final void setListener(final AdCallback listener) {
        // Wraps a plain AdCallback in AdCallbackBridge so that native events reach it; null clears
        // the listener instead of wrapping null.
        this.listener = listener == null ? null : new AdCallbackBridge(listener);
    }

    @Override
    public final void setNativeAdCallback(final NativeAdCallback listener) {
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

                if (nativeAd != null) {
                    nativeAd.loadAd();
                }
            }
        });
    }

    @Override
    public final void show(Activity activity) {

    }
}
