/*
 * Shared holder, through the static instance, of adapter factories keyed by string, plus a
 * Context.
 */
package com.garvilin.android.adapter;

import android.content.Context;

import com.elbefen.mediation_common.AdAdapterFactory;

import java.util.Map;

public final class MediationCache {
    public static MediationCache instance;
    public Map<String, AdAdapterFactory> factories;
    public Context context;
}
