/*
 * Relays Facebook native ad events to the adapter's NativeAdCallback. A load alone reports
 * nothing, and clicks are not reported. onLoaded fires only after the media download, with a
 * NativeAdData copied from the ad's advertiser name, body, call to action, icon and cover sizes,
 * and star rating.
 */
package com.elbefen.mediation_facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.elbefen.mediation_common.NativeAdData;

import java.util.ArrayList;

final class NativeEventListener implements NativeAdListener {

    final FacebookNativeAdapter adapter;

    NativeEventListener(FacebookNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked(final Ad ad) {

    }

    /**
     * No callback here; the host hears of a load only through onMediaDownloaded.
     */
    @Override
    public final void onAdLoaded(final Ad ad) {

    }

    @Override
    public final void onError(final Ad ad, final AdError adError) {
        if (adapter.listener != null)
            adapter.listener.onError(adError.getErrorMessage());
    }

    @Override
    public final void onLoggingImpression(final Ad ad) {
        if (adapter.listener != null)
            adapter.listener.onImpression();
    }

    @Override
    public final void onMediaDownloaded(final Ad ad) {
        if (adapter.listener != null) {
            NativeAdData adData = new NativeAdData();
            // The advertiser name becomes the title.
            adData.setTitle(adapter.nativeAd.getAdvertiserName());
            adData.setBody(adapter.nativeAd.getAdBodyText());
            adData.setCallToAction(adapter.nativeAd.getAdCallToAction());
            NativeAdBase.Image iconImage = adapter.nativeAd.getAdIcon();
            if (iconImage != null) {
                // Only dimensions are kept, for example a 50×50 icon becomes ImageSize(50, 50); no
                // image address is copied.
                adData.setIcon(new NativeAdData.ImageSize(iconImage.getWidth(), iconImage.getHeight()));
            }

            NativeAdBase.Image coverImage = adapter.nativeAd.getAdCoverImage();
            if (coverImage != null) {
                // The cover is the single entry in images; with no cover, images stays unset.
                ArrayList<NativeAdData.ImageSize> imageSizes = new ArrayList<>();
                imageSizes.add(new NativeAdData.ImageSize(coverImage.getWidth(), coverImage.getHeight()));
                adData.setImages(imageSizes);
            }

            if (adapter.nativeAd.getAdStarRating() != null) {
                // The star value is stored as text, for example 4.5 becomes "4.5".
                adData.setRating(String.valueOf(adapter.nativeAd.getAdStarRating().getValue()));
            }

            // Stored on the adapter as the latest loaded data before the callback runs.
            adapter.adData = adData;
            adapter.listener.onLoaded(adData);
        }
    }
}
