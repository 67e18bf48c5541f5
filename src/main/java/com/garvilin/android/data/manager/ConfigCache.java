/*
 * Opens the config_pref preference store inside a CacheManager, which ConfigManager and
 * ConfigResultHandler read and write.
 */
package com.garvilin.android.data.manager;

import android.content.Context;

import com.garvilin.android.internal.util.CacheManager;
import com.garvilin.android.internal.util.PrefsStore;

public final class ConfigCache {
    public CacheManager cache;

    public ConfigCache(Context context) {
        this.cache = new CacheManager(new PrefsStore(context, "config_pref"));
    }

}
