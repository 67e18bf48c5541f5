/*
 * Wraps a Facebook AdView as a BannerAdAdapter. configure builds the view from the config's
 * placement id and size and attaches a BannerEventListener to it. load waits for the SDK to start
 * and then requests an ad. The host attaches getView itself, because show does nothing beyond its
 * ready check. Results reach the AdCallback through the package-visible listener field.
 */
package com.elbefen.mediation_facebook;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.elbefen.mediation_common.AdCallback;
import com.elbefen.mediation_common.AdConfig;
import com.elbefen.mediation_common.BannerAdAdapter;

public final class FacebookBannerAdapter implements BannerAdAdapter {

    private Context context;
    private AdConfig config;
    private String testDeviceId;
    private com.elbefen.mediation_common.AdSize size;
    /**
     * Package-visible so BannerEventListener can read it at event time; while it is null, events
     * are dropped.
     */
    AdCallback listener;

    private AdView adView;

    /**
     * Set only when configure received a non-null context, config, pid and placement type; load
     * reports "Ad error!" while this is false.
     */
    private boolean ready = false;

    @Override
    public final void destroy() {
        // Skipped when configure never built the view.
        if (adView != null)
            adView.destroy();
    }

    public final void configure(Context context, AdConfig config) {
        this.context = context;
        this.config = config;
        // An incomplete config leaves adView null and ready false, so getView then returns null.
        if (this.config == null || this.context == null || this.config.getPlatformPid() == null || this.config.getPlacementType() == null)
            return;

        this.ready = true;
        this.size = this.config.getSize();

        // Size is read without a null check, so a complete config that carries no size throws
        // here.
        AdSize adSize = new AdSize((int) size.getWidth(), (int) size.getHeight());
        this.adView = new AdView(this.context, this.config.getPlatformPid(), adSize);
        this.adView.setAdListener(new BannerEventListener(this));
    }

    @Override
    public final AdConfig getConfig() {
        return config;
    }

    @Override
    public final View getView() {
        return adView;
    }

    @Override
    public final void setTestDeviceId(final String testDeviceId) {
        this.testDeviceId = testDeviceId;

        // Null or empty ids are skipped. The id is registered through the static AdSettings rather
        // than on this AdView.
        if (!TextUtils.isEmpty(this.testDeviceId))
            AdSettings.addTestDevice(this.testDeviceId);
    }

    @Override
    public final void setListener(final AdCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void load() {
        // The callback runs at once if the SDK start has finished or never began, and otherwise
        // later from onInitialized.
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

                if (adView != null) {
                    adView.loadAd();
                }
            }
        });
    }

    @Override
    public final void show(Activity activity) {
        // Display happens through the view from getView; this method only returns.
        if (!ready)
            return;
    }
}
