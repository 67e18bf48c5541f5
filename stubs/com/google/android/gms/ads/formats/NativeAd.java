// Stand-in for Google Mobile Ads' formats.NativeAd (an ad service, not rebuilt): its Image, under
// the shortened names e() width and b() height, in pixels.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {

    public static class Image {

        private final int width;
        private final int height;

        public Image(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int e() {
            return width;
        }

        public int b() {
            return height;
        }
    }
}
