/*
 * Wraps one private SharedPreferences file and adds an optional lifetime per key: the put time and
 * the lifetime live under prefixed sibling keys, and every read first deletes an expired entry.
 * The put methods here write only the value, never those time keys.
 */
package com.garvilin.android.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    private SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String ptimeKey(String key) {
        return "ptime_" + key;
    }

    private static String etimeKey(String key) {
        return "etime_" + key;
    }

    // Removes the entry once more time than its stored lifetime has passed since it was put.
    private void checkExpiry(String key) {
        long l1 = System.currentTimeMillis();
        long l2 = this.prefs.getLong(etimeKey(key), -1L);
        long l3 = this.prefs.getLong(ptimeKey(key), -1L);
        // Both times must exist; e.g. an entry put at 1000 with lifetime 500 is kept on a read at
        // 1500 and removed at 1501.
        if (l2 != -1L && l3 != -1L && l1 - l3 > l2) {
            removeEntry(key);
        }
    }

    public final PrefsStore putLong(String key, long value) {
        // apply writes to disk asynchronously, but later reads through this store see the value at
        // once.
        edit().putLong(key, value).apply();
        return this;
    }

    public final PrefsStore putString(String key, String value) {
        edit().putString(key, value).apply();
        return this;
    }

    private void removeEntry(String key) {
        // The value and both time keys are removed together, so an expired entry is not checked
        // again.
        edit().remove(key).remove(ptimeKey(key)).remove(etimeKey(key)).apply();
    }

    public final String getString(String key, String defaultValue) {
        checkExpiry(key);
        return this.prefs.getString(key, defaultValue);
    }

    public final long getLong(String key) {
        checkExpiry(key);
        return this.prefs.getLong(key, 0L);
    }

    public final SharedPreferences.Editor edit() {
        return this.prefs.edit();
    }
}
