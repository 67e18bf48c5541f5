package com.garvilin.android.internal.util;

public final class IntPair {

    /**
     * Immutable; BannerAd keeps its measured width and height specs in one.
     */
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
