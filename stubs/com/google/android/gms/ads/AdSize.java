// Stand-in for Google Mobile Ads' AdSize (an ad service, not rebuilt): a banner's size in dp.
package com.google.android.gms.ads;

/**
 * Lacks the real class's constants, such as BANNER and SMART_BANNER.
 */
public class AdSize {

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
