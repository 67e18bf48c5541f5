/*
 * Reads values through a 20-entry LruCache keyed by preference key, falling back to the PrefsStore
 * on a miss and caching what it loads. Longs are read as stored, while other values are read as
 * JSON strings and decoded with Gson into a caller-given Type. Nothing in this class writes to the
 * store or evicts entries, so a later change on disk is not seen for a key that is already cached.
 */
package com.garvilin.android.internal.util;

import android.os.Build;
import android.util.LongSparseArray;
import android.util.LruCache;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import common.base.core.Logger;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

/**
 * A memory cache in front of a {@link PrefsStore} on disk; values read from disk are kept in
 * memory for reuse.
 */
public final class CacheManager {
    public final LruCache<Object, Object> cache;
    public final PrefsStore prefs;

    public CacheManager(PrefsStore store) {
        this.prefs = store;
        // sizeOf is not overridden, so the limit counts entries: at most 20 keys stay in memory.
        cache = new LruCache<Object, Object>(20);
    }

    public final long getCachedLong(String key) {
        try {
            Object value = cache.get(key);
            if (value == null) {
                value = prefs.getLong(key);
                cache.put(key, value);
            }

            // A key never stored reads as 0, and that 0 is cached too; if the key was cached by
            // getCached as another type, this cast fails and the catch reads the store directly,
            // without caching.
            return (Long) value;
        } catch (Exception e) {
            Logger.debug("key %s cache occur error.", key);
        }
        return this.prefs.getLong(key);
    }

    /*
     * The type T is same with param of type.
     */
    public final <T> T getCached(String key, T defaultValue, Type type) {
        T result = null;

        try {
            result = (T)cache.get(key);
            if (result == null) {
                // An empty string means the entry is absent, so nothing is decoded or cached for
                // it.
                String value = prefs.getString(key, "");
                if (!(value == null || value.length() == 0)) {
                    // GsonUtils.fromJson returns null on malformed JSON, and putting a null value
                    // into LruCache throws; the catch absorbs that, leaving result null.
                    result = GsonUtils.fromJson(value, type);
                    cache.put(key, result);
                }
            }
        } catch (Exception e) {
            Logger.debug("key %s cache occur error.", key);
        }

        // null != empty != default
        // If result not exist, return the default value.
        boolean hasValue = true;
        // Empty strings, arrays and containers count as absent, e.g. a stored "[]" decoded to an
        // empty List returns defaultValue, though the empty list stays cached.
        if (result == null) {
            hasValue = false;
        } else if (result.getClass().isArray() && Array.getLength(result) == 0) {
            hasValue = false;
        } else if (result instanceof CharSequence && result.toString().length() == 0) {
            hasValue = false;
        } else if (result instanceof Collection && ((Collection) result).isEmpty()) {
            hasValue = false;
        } else if (result instanceof Map && ((Map) result).isEmpty()) {
            hasValue = false;
        } else if (result instanceof androidx.collection.SimpleArrayMap && ((androidx.collection.SimpleArrayMap) result).isEmpty()) {
            hasValue = false;
        } else if (result instanceof SparseArray && ((SparseArray) result).size() == 0) {
            hasValue = false;
        } else if (result instanceof SparseBooleanArray && ((SparseBooleanArray) result).size() == 0) {
            hasValue = false;
        } else if (result instanceof SparseIntArray && ((SparseIntArray) result).size() == 0) {
            hasValue = false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && result instanceof SparseLongArray && ((SparseLongArray) result).size() == 0) {
            hasValue = false;
        } else if (result instanceof androidx.collection.LongSparseArray && ((androidx.collection.LongSparseArray) result).size() == 0) {
            hasValue = false;
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && result instanceof LongSparseArray && ((LongSparseArray)result).size() == 0){
            hasValue = false;
        }

        return hasValue ? result : defaultValue;
    }
}
