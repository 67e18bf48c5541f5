package com.garvilin.android.data.manager;

import com.google.gson.internal.LinkedTreeMap;

public final class ConfigStore {
    public LinkedTreeMap<String, Object> map;

    /**
     * Copies only a Gson LinkedTreeMap. Any other value, null included, gives an empty store.
     */
    public ConfigStore(Object v) {
        map = new LinkedTreeMap<>();
        if (v instanceof LinkedTreeMap<?, ?>) {
            map.putAll((LinkedTreeMap<String, Object>) v);
        }
    }

    /**
     * Returns def for a missing key or a non-String value.
     */
    public final String getString(String key, String def) {
        final Object v = map.get(key);
        if (v == null) {
            return def;
        }

        if (v instanceof String) {
            return (String) v;
        }

        return def;
    }

    /**
     * Returns null unless the value is a number. Gson parses numbers into Object maps as Double by
     * default; those are truncated.
     */
    public final Long getLong(String key) {
        final Object v = map.get(key);
        if (v == null) {
            return null;
        }

        if (v instanceof Number) {
            return ((Number) v).longValue();
        }

        return null;
    }
}
