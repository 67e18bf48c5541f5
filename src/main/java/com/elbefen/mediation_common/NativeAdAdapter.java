package com.elbefen.mediation_common;

/**
 * Adds no members. Native results arrive through NativeAdCallback rather than AdCallback.
 */
public interface NativeAdAdapter extends AdAdapter {


}
