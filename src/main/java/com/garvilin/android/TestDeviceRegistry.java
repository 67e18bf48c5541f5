package com.garvilin.android;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    /**
     * A public, writable map. get returns null for missing keys.
     */
    public final static Map<String, String> values = new HashMap<>();

    public static String get(String key) {
        return values.get(key);
    }

}
