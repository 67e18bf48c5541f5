// Stand-in for Facebook Audience Network's NativeAdBase (an ad service, not rebuilt): the image and
// rating types of a native ad.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {

    /**
     * Has no getUrl here, unlike the real Image.
     */
    public static class Image {

        private final int width;
        private final int height;

        Image(int width, int height) {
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

    /**
     * Has no getScale here, unlike the real Rating.
     */
    public static class Rating {

        private final double value;

        Rating(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }
}
