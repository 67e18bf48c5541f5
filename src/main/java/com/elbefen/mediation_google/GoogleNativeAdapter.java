/*
 * Loads Google unified native ads and turns each into a NativeAdData for the mediation layer.
 * initialize builds an AdLoader for the placement id with two listeners: NativeAdLoadedListener
 * receives the ad, and NativeLoadFailedListener reports load errors. load sends a new request
 * through that loader, and the loaded-ad listener keeps the ad, copies its text fields and image
 * sizes into NativeAdData, and hands that to the current NativeAdCallback.
 */
package com.elbefen.mediation_google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.elbefen.mediation_common.AdConfig;
import com.elbefen.mediation_common.AdCallback;
import com.elbefen.mediation_common.AdCallbackBridge;
import com.elbefen.mediation_common.NativeAdAdapter;
import com.elbefen.mediation_common.NativeAdCallback;
import com.elbefen.mediation_common.NativeAdData;

import java.util.ArrayList;
import java.util.List;

public final class GoogleNativeAdapter implements NativeAdAdapter {

    private Context context;
    private AdConfig adConfig;
    private String testDeviceId;
    private AdLoader adLoader;
    UnifiedNativeAdView adView;
    /**
     * One field serves both setListener and setNativeAdCallback, so whichever was called last
     * receives events; it is read at event time.
     */
    NativeAdCallback listener;
    NativeAdData nativeAdData;
    UnifiedNativeAd nativeAd;

    @Override
    public final AdConfig getConfig() {
        return adConfig;
    }

    /**
     * Set at the end of initialize once context, config, placement id and placement type are
     * non-null; the type is not matched against any value, so any non-null type configures a
     * native loader.
     */
    private boolean configured = false;

    public final void initialize(Context context, AdConfig adConfig) {
        this.context = context;
        this.adConfig = adConfig;

        if (this.adConfig == null || this.context == null) {
            return;
        }
        if (this.adConfig.getPlatformPid() == null || this.adConfig.getPlacementType() == null) {
            return;
        }

        AdLoader.Builder
                builder =
                new AdLoader.Builder(this.context, this.adConfig.getPlatformPid());

        builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));
        // This AdListener handles only load failures; its other events keep their default
        // handling.
        builder.withAdListener(new NativeLoadFailedListener(this));
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .build());
        this.adLoader = builder.build();

        configured = true;
    }

    @Override
    public final void setTestDeviceId(String deviceId) {
        this.testDeviceId = deviceId;
    }

    final class NativeLoadFailedListener extends AdListener {

        final GoogleNativeAdapter adapter;

        NativeLoadFailedListener(GoogleNativeAdapter googleNativeAdapter) {
            adapter = googleNativeAdapter;
        }

        @Override
        public final void onAdFailedToLoad(int errorCode) {
            if (adapter.listener != null) {
                adapter.listener.onError(String.valueOf(errorCode));
            }
        }
    }

    @Override
    public final void destroy() {

    }

    @Override
    public final void load() {
        // Unlike the banner and interstitial adapters, an unconfigured native adapter reports an
        // error instead of returning silently, so a caller waiting on the callback still hears
        // back.
        if (!configured) {
            if (listener != null) {
                listener.onError("Ad error!");
            }
            return;
        }
        if (this.adLoader != null) {
            AdRequest.Builder builder =
                    new AdRequest.Builder();
            if (!TextUtils.isEmpty(this.testDeviceId)) {
                builder.addTestDevice(this.testDeviceId);
            }
            AdRequest request = builder.build();

            this.adLoader.loadAd(request);
        }
    }

    @Override
    public final void show(Activity activity) {

    }

    @Override
    public final void setListener(AdCallback listener) {
        // A plain AdCallback is wrapped in an AdCallbackBridge so it fits the NativeAdCallback
        // field; null clears the listener rather than wrapping null.
        this.listener = listener == null ? null : new AdCallbackBridge(listener);
    }

    @Override
    public final void setNativeAdCallback(NativeAdCallback listener) {
        this.listener = listener;
    }

    final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

        final GoogleNativeAdapter adapter;

        NativeAdLoadedListener(GoogleNativeAdapter googleNativeAdapter) {
            adapter = googleNativeAdapter;
        }

        @Override
        public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
            // The raw ad is kept even when no listener is set, but NativeAdData is built and
            // stored only when a listener exists.
            adapter.nativeAd = ad;

            if (adapter.adView != null) {
                adapter.adView.setNativeAd(ad);
            }

            if (adapter.listener != null) {
                NativeAdData data = new NativeAdData();
                data.setTitle(ad.getHeadline());
                data.setBody(ad.getBody());
                data.setCallToAction(ad.getCallToAction());

                // Only sizes are copied: the icon and images become width and height pairs, while
                // the pictures themselves stay on the stored UnifiedNativeAd.
                NativeAd.Image icon = ad.getIcon();
                if (icon != null) {
                    data.setIcon(new NativeAdData.ImageSize(icon.getWidth(), icon.getHeight()));
                }

                List<NativeAd.Image> images = ad.getImages();
                // A null image list leaves images unset, while an empty one yields an empty list
                // of sizes.
                if (images != null) {
                    ArrayList<NativeAdData.ImageSize> imageSizes = new ArrayList<>();
                    for (NativeAd.Image image : images) {
                        imageSizes.add(new NativeAdData.ImageSize(image.getWidth(), image.getHeight()));
                    }
                    data.setImages(imageSizes);
                }
                // The price is added only when present.
                if (ad.getPrice() != null) {
                    data.setPrice(ad.getPrice());
                }
                adapter.nativeAdData = data;
                adapter.listener.onLoaded(data);

            }
        }
    }

}
