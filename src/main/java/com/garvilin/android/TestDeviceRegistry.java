/*
 * Looks up a test device id by platform name in a static map shared by the whole process.
 */
package com.garvilin.android;

import java.util.HashMap;
import java.util.Map;

/**
 * The test device id of each ad platform, keyed by platform name. AdLoader gives every adapter the
 * id of its platform.
 */
public class TestDeviceRegistry {
    /**
     * A public, writable map. get returns null for missing keys.
     */
    public final static Map<String, String> values = new HashMap<>();

    public static String get(String key) {
        return values.get(key);
    }

}
