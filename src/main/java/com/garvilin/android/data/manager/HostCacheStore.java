/*
 * Resolves service hosts by key. Entries saved as JSON in host_pref are checked first, then
 * built-in defaults. removeHost deletes a saved entry and rewrites the JSON, so the next getHost
 * for that key falls through to the default.
 */
package com.garvilin.android.data.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.garvilin.android.internal.network.model.HostEntry;
import com.garvilin.android.internal.util.GsonUtils;
import com.garvilin.android.internal.util.PrefsStore;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * hosts holds saved entries. defaultHosts holds built-in defaults made on demand and never saved,
 * so a removed host falls back to its default.
 */
public final class HostCacheStore {
    /**
     * Never null after construction; it is a ConcurrentHashMap when created here.
     */
    public Map<String, HostEntry> hosts;

    private Map<String, HostEntry> defaultHosts;
    public PrefsStore prefs;

    public HostCacheStore(Context context) {
        prefs = new PrefsStore(context, "host_pref");
        final String hostsJson = prefs.getString("host_cache_key", null);
        // Empty or absent JSON, or JSON that parses to null, leaves hosts as a new empty map.
        if (!TextUtils.isEmpty(hostsJson)) {
            final Type type = new TypeToken<ConcurrentHashMap<String, HostEntry>>() {
            }.getType();
            hosts = GsonUtils.fromJson(hostsJson, type);
        }
        if (hosts == null) {
            hosts = new ConcurrentHashMap<>();
        }
        defaultHosts = new ConcurrentHashMap<>();
    }

    public final void removeHost(String key) {
        // An unknown key returns early, so prefs are not rewritten.
        if (!hosts.containsKey(key)) {
            return;
        }
        this.hosts.remove(key);
        prefs.putString("host_cache_key", GsonUtils.toJson(hosts));
    }

    public final HostEntry getHost(String key) {
        HostEntry entry = null;
        // Any exception from the lookups is ignored, and the entry is then built as if it were
        // missing.
        try {
            entry = hosts.get(key);
            if (entry == null) {
                entry = defaultHosts.get(key);
            }
        } catch (Exception e) {
        }
        if (entry == null) {
            entry = new HostEntry();
            entry.name = key;
            String url = "";
            // The keys mediation, host, config and statistic each have their own default URL; any
            // other key gets the same URL as host.
            switch (key) {
                case "mediation":
                    url = "https://mediation.example/online";
                    break;
                case "host":
                    url = "https://host.example";
                    break;
                case "config":
                    url = "https://config.example/online";
                    break;
                case "statistic":
                    url = "https://statistic.example";
                    break;
                default:
                    url = "https://host.example";
                    break;
            }

            entry.url = url;
            // Cached so later calls for this key return the same default object.
            defaultHosts.put(key, entry);
        }
        return entry;
    }

}
