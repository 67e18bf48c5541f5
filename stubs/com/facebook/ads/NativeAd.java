// Stand-in for Facebook Audience Network's NativeAd (an ad service, not rebuilt): loads answer as
// AdState says, with a plain sample ad for the placement (texts, a 128x128 icon, a 1200x628 cover,
// a rating); its media counts as downloaded right after onAdLoaded.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {

    private final AdState<NativeAdListener> state = new AdState<>(this);
    private final String placementId;
    private String advertiserName;
    private String adBodyText;
    private String adCallToAction;
    private Image adIcon;
    private Image adCoverImage;
    private Rating adStarRating;

    /**
     * The context is ignored here, unlike the real NativeAd.
     */
    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        state.listener = listener;
    }

    public void loadAd() {
        state.load(() -> {
            advertiserName = "Sample advertiser";
            adBodyText = "Sample ad for placement " + placementId;
            adCallToAction = "Learn More";
            adIcon = new Image(128, 128);
            adCoverImage = new Image(1200, 628);
            adStarRating = new Rating(4.5);
            state.post(() -> state.listener.onMediaDownloaded(this));
        });
    }

    @Override
    public void destroy() {
        state.destroy();
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return adBodyText;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public Image getAdIcon() {
        return adIcon;
    }

    public Image getAdCoverImage() {
        return adCoverImage;
    }

    public Rating getAdStarRating() {
        return adStarRating;
    }
}
