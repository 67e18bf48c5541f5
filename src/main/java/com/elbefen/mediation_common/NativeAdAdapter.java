package com.elbefen.mediation_common;

/**
 * Native results arrive through NativeAdCallback rather than AdCallback. setListener hands an
 * AdCallback's share of them on (loaded, impression as displayed, error).
 */
public interface NativeAdAdapter extends AdAdapter {

    void setNativeAdCallback(NativeAdCallback callback);

}
