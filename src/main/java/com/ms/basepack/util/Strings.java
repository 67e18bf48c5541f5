/*
 * isBlank uses trim, so only characters up to a space, including control characters, count as
 * white space.
 */
package com.ms.basepack.util;

/**
 * Checks on strings.
 */
public final class Strings {

    private Strings() {
    }

    /** True for null, "" and text of white space only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
