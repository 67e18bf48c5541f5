/*
 * Builds a CacheManager over a creative preference store when constructed.
 */
package com.garvilin.android.data.manager;

import android.content.Context;

import com.garvilin.android.internal.util.CacheManager;
import com.garvilin.android.internal.util.PrefsStore;

public final class CreativeCache {

    public CreativeCache(Context context) {
        new CacheManager(new PrefsStore(context, "TDSHOP%PREF_CREATIVE"));
    }

}
