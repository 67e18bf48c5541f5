// Stand-in for Facebook Audience Network's AdSize (an ad service, not rebuilt): a banner's size
// in dp.
package com.facebook.ads;

/**
 * Lacks the real class's constants, such as BANNER_HEIGHT_50.
 */
public class AdSize {

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
