// Stand-in for Google Mobile Ads' formats.NativeAd (an ad service, not rebuilt): its Image, with
// its width and height in pixels.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {

    /**
     * Has no getDrawable or getUri here, unlike the real abstract Image.
     */
    public static class Image {

        private final int width;
        private final int height;

        public Image(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
