package com.garvilin.android.internal.util;

public final class IntPair {

    /**
     * Immutable; the constructor stores index in first and value in second.
     */
    public final int first;
    public final int second;

    public IntPair(int index, int value) {
        this.first = index;
        this.second = value;
    }
}
