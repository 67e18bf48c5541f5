package com.garvilin.android.data.manager;

import com.google.gson.internal.LinkedTreeMap;

public final class ConfigStore {
    public LinkedTreeMap<String, Object> map;

    /**
     * Copies only a Gson LinkedTreeMap. Any other value, null included, gives an empty store.
     */
    public ConfigStore(Object value) {
        map = new LinkedTreeMap<>();
        if (value instanceof LinkedTreeMap<?, ?>) {
            map.putAll((LinkedTreeMap<String, Object>) value);
        }
    }

    /**
     * Returns defaultValue for a missing key or a non-String value.
     */
    public final String getString(String key, String defaultValue) {
        final Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        }

        if (value instanceof String) {
            return (String) value;
        }

        return defaultValue;
    }

    /**
     * Returns null unless the value is a number. Gson parses numbers into Object maps as Double by
     * default; those are truncated.
     */
    public final Long getLong(String key) {
        final Object value = map.get(key);
        if (value == null) {
            return null;
        }

        if (value instanceof Number) {
            return ((Number) value).longValue();
        }

        return null;
    }
}
