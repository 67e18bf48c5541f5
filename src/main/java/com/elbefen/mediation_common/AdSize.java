/*
 * Holds an ad slot's width and height as floats, with three common banner sizes as shared
 * instances.
 */
package com.elbefen.mediation_common;

/**
 * Width and height are floats. The banner adapters truncate them to int.
 */
public class AdSize {

    /**
     * Width comes first: BANNER is 320 wide and 50 high.
     */
    public static AdSize BANNER = new AdSize(320, 50);
    public static AdSize LARGE_BANNER = new AdSize(320, 90);
    public static AdSize MEDIUM_RECTANGLE = new AdSize(320, 250);

    private float width = 0;
    private float height = 0;

    /**
     * The parameters are width then height; the assignment order inside does not matter.
     */
    public AdSize(float width, float height) {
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
