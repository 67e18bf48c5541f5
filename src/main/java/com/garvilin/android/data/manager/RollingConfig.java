/*
 * Reads one statistics class's rolling settings from a raw config object through ConfigStore,
 * returning boxed numbers so that absent values stay null.
 */
package com.garvilin.android.data.manager;

/**
 * The rolling file settings of one statistics data class, read from the raw config value (a map of
 * keepStashedFileCount, maxPerFileSize, uploadInterval). A missing value reads as null.
 */
public final class RollingConfig {
    private final ConfigStore store;

    public RollingConfig(Object value) {
        store = new ConfigStore(value);
    }

    public Integer getKeepStashedFileCount() {
        Long count = store.getLong("keepStashedFileCount");
        // Null passes through, and a present value is narrowed with intValue: 5 gives 5, while
        // values beyond the int range wrap.
        return count == null ? null : count.intValue();
    }

    public Long get(String key) {
        return store.getLong(key);
    }
}
