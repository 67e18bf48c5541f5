/*
 * Wraps a Google AdView as a banner for the mediation layer. initialize checks the config, builds
 * the AdView once with the configured size and placement id, and attaches a BannerListener that
 * forwards SDK events to whatever AdCallback is set when each event fires. load then issues a
 * fresh AdRequest on that view, getView hands the view to the caller to place on screen, and
 * destroy releases it. Calls made before a successful initialize are ignored through the
 * configured flag.
 */
package com.elbefen.mediation_google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elbefen.mediation_common.AdCallback;
import com.elbefen.mediation_common.AdConfig;
import com.elbefen.mediation_common.BannerAdAdapter;

public final class GoogleBannerAdapter implements BannerAdAdapter {

    private Context context;
    private AdConfig adConfig;
    private String testDeviceId;
    /**
     * Package-private so BannerListener reads it on each event; setListener redirects later
     * events, and null silences them.
     */
    AdCallback listener;
    private AdView adView;
    private com.elbefen.mediation_common.AdSize adSize;
    /**
     * Set only when context, config, placement id and placement type are all non-null; load, show
     * and destroy return early while it is false.
     */
    private boolean configured = false;

    @Override
    public final AdConfig getConfig() {
        return adConfig;
    }

    @Override
    public final View getView() {
        return adView;
    }

    @Override
    public final void destroy() {
        if (!configured)
            return;

        if (adView != null) {
            adView.destroy();
        }
    }

    public final void initialize(Context context, AdConfig adConfig) {

        this.context = context;
        this.adConfig = adConfig;

        if (this.adConfig == null || this.context == null) {
            return;
        }
        if (this.adConfig.getPlatformPid() == null || this.adConfig.getPlacementType() == null) {
            return;
        }

        // If the config size is fractional, the int casts below truncate it, so a width of 320.5
        // becomes 320.
        configured = true;
        adSize = this.adConfig.getSize();
        AdSize googleAdSize = new AdSize(
                (int) adSize.getWidth(),
                (int) adSize.getHeight()
        );
        adView = new AdView(this.context);
        adView.setAdSize(googleAdSize);
        adView.setAdUnitId(this.adConfig.getPlatformPid());
        adView.setAdListener(new BannerListener(this));
    }

    @Override
    public final void setListener(AdCallback listener) {
        this.listener = listener;
    }

    final class BannerListener extends AdListener {

        final GoogleBannerAdapter adapter;

        BannerListener(GoogleBannerAdapter googleBannerAdAdapter) {
            adapter = googleBannerAdAdapter;
        }

        @Override
        public final void onAdClosed() {
            super.onAdClosed();
            if (adapter.listener != null) {
                adapter.listener.onClosed();
            }
        }

        @Override
        public final void onAdLoaded() {
            // A load success is reported twice, in order: first onLoaded, then onDisplayed.
            super.onAdLoaded();
            if (adapter.listener != null) {
                adapter.listener.onLoaded();
            }
            if (adapter.listener != null) {
                adapter.listener.onDisplayed();
            }
        }

        @Override
        public final void onAdOpened() {
            super.onAdOpened();
            // Opening is reported as a click, through the same callback that onAdClicked uses.
            if (adapter.listener != null) {
                adapter.listener.onClicked();
            }
        }

        @Override
        public final void onAdClicked() {
            super.onAdClicked();
            if (adapter.listener != null) {
                adapter.listener.onClicked();
            }
        }

        @Override
        public final void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            if (adapter.listener != null) {
                // The numeric SDK error code is passed on as its decimal string, e.g. 3 becomes
                // "3".
                adapter.listener.onError(String.valueOf(errorCode));
            }
        }
    }

    @Override
    public final void setTestDeviceId(String deviceId) {
        this.testDeviceId = deviceId;
    }

    @Override
    public final void load() {
        if (!configured)
            return;

        if (this.adView != null) {
            // A new request is built on every call, so a test device id set after initialize still
            // applies to the next load; an empty or null id adds none.
            AdRequest.Builder builder =
                    new AdRequest.Builder();
            if (!TextUtils.isEmpty(this.testDeviceId)) {
                builder.addTestDevice(this.testDeviceId);
            }
            AdRequest request = builder.build();
            this.adView.loadAd(request);
        }
    }

    @Override
    public final void show(Activity activity) {
        if (!configured)
            return;
    }
}
