/*
 * isEmpty takes any CharSequence and treats only null and zero length as empty.
 */
package com.ms.basepack.util;

/**
 * Checks on strings.
 */
public class StringUtils {

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
