// Stand-in for what Facebook Audience Network's interstitial and rewarded video ads share (an ad
// service, not rebuilt): loads answer as AdState says; show, on a loaded ad, sends at once the
// events of a user who watches the ad and closes it.
package com.facebook.ads;

abstract class FullscreenAd<L extends AdListener> implements Ad {

    final AdState<L> state = new AdState<>(this);

    public void setAdListener(L listener) {
        state.listener = listener;
    }

    public boolean isAdLoaded() {
        return state.loaded;
    }

    public void loadAd() {
        state.load(null);
    }

    public boolean show() {
        if (!state.loaded)
            return false;
        state.loaded = false;
        state.post(this::sendShowEvents);
        return true;
    }

    abstract void sendShowEvents();

    @Override
    public void destroy() {
        state.destroy();
    }
}
