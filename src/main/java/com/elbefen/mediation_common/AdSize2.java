package com.elbefen.mediation_common;

/**
 * Width and height are floats. The Facebook banner adapter truncates them to int.
 */
public class AdSize2 {

    public static AdSize2 BANNER = new AdSize2(320, 50);
    public static AdSize2 LARGE_BANNER;
    public static AdSize2 MEDIUM_RECTANGLE;

    private float width = 0;
    private float height = 0;

    static {
        LARGE_BANNER = new AdSize2(320, 90);
        MEDIUM_RECTANGLE = new AdSize2(320, 250);
    }

    public AdSize2(float width, float height) {
        this.height = height;
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }
}
