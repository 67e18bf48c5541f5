// Stand-in for Facebook Audience Network's banner AdView (an ad service, not rebuilt): a plain
// placeholder View with a word on it, sized as the AdSize. Loads answer as AdState says; the
// impression is logged once a loaded banner is attached to a window, and a click on a loaded
// banner is reported.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Extends TextView here, while the real AdView is a RelativeLayout that holds the rendered ad, and
 * the placementId is ignored.
 */
public class AdView extends TextView implements Ad {

    private final AdState<AdListener> state = new AdState<>(this);
    private boolean impressionLogged;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFBBDEFB);
        setTextColor(0xFF0D47A1);
        setOnClickListener(view -> {
            if (state.loaded)
                state.post(() -> state.listener.onAdClicked(this));
        });
    }

    public void setAdListener(AdListener listener) {
        state.listener = listener;
    }

    public void loadAd() {
        impressionLogged = false;
        state.load(this::logImpressionIfShown);
    }

    @Override
    public void destroy() {
        state.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logImpressionIfShown();
    }

    private void logImpressionIfShown() {
        // Being attached is enough here, while the real banner logs an impression only once it is
        // shown on screen.
        if (!state.loaded || impressionLogged || !isAttachedToWindow())
            return;
        impressionLogged = true;
        state.post(() -> state.listener.onLoggingImpression(this));
    }
}
