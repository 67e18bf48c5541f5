/*
 * Carries the fields a native adapter copies out of a loaded ad as plain getters and setters, plus
 * an immutable pixel size for the icon and each image. No setter validates or copies its argument.
 */
package com.elbefen.mediation_common;

import java.util.List;

/**
 * What a native adapter extracts from a loaded ad. Fields the network did not give stay null.
 */
public class NativeAdData {

    private String title;
    private String body;
    private String callToAction;
    private ImageSize icon;
    /**
     * setImages stores the caller's list reference, and getImages returns that same list, so
     * changes on either side show through.
     */
    private List<ImageSize> images;
    /**
     * Rating and price are kept as the strings the adapter set, with no number parsing.
     */
    private String rating;
    private String price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public ImageSize getIcon() {
        return icon;
    }

    public void setIcon(ImageSize icon) {
        this.icon = icon;
    }

    public List<ImageSize> getImages() {
        return images;
    }

    public void setImages(List<ImageSize> images) {
        this.images = images;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Pixel size of one ad image.
     */
    public static class ImageSize {

        /**
         * Final fields fixed by the constructor, so an ImageSize never changes after it is made.
         */
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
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
