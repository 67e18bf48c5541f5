/*
 * Read-only view of config values. setData swaps in an unmodifiable wrapper of the given map, and
 * the getters return the default for a missing or null entry.
 */
package com.garvilin.android.data.manager;

import java.util.Collections;
import java.util.Map;

public final class ConfigData {
    private Map<String, Object> data;

    public ConfigData() {
        data = Collections.emptyMap();
    }

    public final Object get(final String key, final Object defaultValue) {
        if (!data.containsKey(key)) {
            return defaultValue;
        }

        if (data.get(key) == null) {
            return defaultValue;
        }

        return data.get(key);
    }

    /**
     * A Map value is replaced by its "data" entry, and a Double is truncated. For example, {data:
     * 3.7} gives 3, while a String gives defaultValue.
     */
    public final long getLong(final String key, final long defaultValue) {
        Object value = get(key, defaultValue);
        if (value instanceof Map) {
            value = ((Map) value).get("data");
        }
        if (value instanceof Double) {
            value = ((Double) value).longValue();
        }
        if (value instanceof Long) {
            return (Long) value;
        }
        return defaultValue;
    }

    final void setData(Map<String, Object> data) {
        this.data = Collections.unmodifiableMap(data);
    }

}
