/*
 * Holds one process-wide static cache path, which is null until assigned.
 */
package com.garvilin.android.internal.util;

public final class GlobalConfig {

    public static String cachePath;
}
