/*
 * Wraps another ApiService to keep its host map current and to add result checks and analytics.
 * fetchConfig first checks whether the cached hosts are missing or stale. If they are, it runs
 * fetchHosts, which merges the returned entries into HostCacheStore and records the update time
 * that the next check reads. The delegate shares the same HostCacheStore, passed on in the
 * constructor, so a host refresh made here changes the base URLs the delegate builds requests
 * from. Host and mediation outcomes go to AnalyticsEvents.reportGetHost, with "0" on success or an
 * error code string on failure.
 */
package com.garvilin.android.internal.network.api;

import android.content.Context;
import android.text.format.DateUtils;

import com.garvilin.android.data.manager.ConfigManager;
import com.garvilin.android.data.manager.HostCacheStore;
import com.garvilin.android.internal.network.model.ConfigList;
import com.garvilin.android.internal.network.model.HostEntry;
import com.garvilin.android.internal.network.model.HostList;
import com.garvilin.android.internal.network.model.PlatformList;
import com.garvilin.android.internal.util.ErrorCodeException;
import com.garvilin.android.internal.util.GsonUtils;
import com.garvilin.android.internal.util.ResultListener;
import com.garvilin.android.statistic.AnalyticsEvents;

import java.util.List;

/**
 * 缓存包装器
 */
public final class CachingApiService implements ApiService {
    /**
     * Service that sends the actual requests; every method here ends in one of its calls.
     */
    ApiService delegate;
    /**
     * Host store shared with the delegate; fetchHosts writes into it, and fetchConfig reads its
     * size and update time.
     */
    HostCacheStore cache;

    /**
     * Only delegate and cache are kept; context and channel are accepted but not stored.
     */
    public CachingApiService(Context context, ApiService delegate, String channel, HostCacheStore cache) {
        this.delegate = delegate;
        this.cache = cache;

        // pass the host cache store on to the delegate.
        setCacheStore(cache);
    }

    @Override
    public final void fetchConfig(final ResultListener<ConfigList> listener) {
        // Continuation that runs once the host check is done, whatever its result, and forwards to
        // the delegate's fetchConfig with the caller's listener.
        final ResultListener<Boolean> afterHostsCheck = new ResultListener<Boolean>() {
            @Override
            public void onError(Exception error) {
                listener.onError(error);
            }

            @Override
            public void onSuccess(Boolean result) {
                CachingApiService.this.delegate.fetchConfig(listener);
            }
        };

        // hosts are refreshed when none are cached or the cached ones are older than the refresh interval
        boolean needsRefresh = this.cache.hosts.isEmpty()
                || System.currentTimeMillis() - this.cache.prefs.getLong("host_update_time_key") > ConfigManager.getInstance().configData.getLong("hostRefreshInterval", DateUtils.DAY_IN_MILLIS);
        // The default interval is one day. An empty host map forces a refresh regardless of
        // age.
        if (needsRefresh) {
            // Example with the one-day default of 86,400,000 ms: a last update 90,000,000 ms ago
            // counts as stale, so hosts are fetched first. RefreshResultCallback calls
            // afterHostsCheck.onSuccess after both success and failure, so the config request is
            // still sent when the refresh fails.
            this.fetchHosts(new RefreshResultCallback(this, afterHostsCheck));
        } else {
            // When hosts are fresh, the network round trip is skipped and the delegate is called
            // at once on the calling thread.
            afterHostsCheck.onSuccess(Boolean.TRUE);
        }
    }

    @Override
    public final void fetchMediation(String placementId, final ResultListener<PlatformList> listener) {
        this.delegate.fetchMediation(placementId, new ResultListener<PlatformList>() {
            @Override
            public void onSuccess(PlatformList result) {
                // A null result, a null list or an empty list becomes an error, so the caller's
                // onSuccess only ever sees at least one platform.
                if (result != null && result.platforms != null && !result.platforms.isEmpty()) {
                    AnalyticsEvents.reportGetHost("0", "Success");
                    listener.onSuccess(result);
                } else {
                    listener.onError(new Exception("hosts is empty"));
                }
            }

            @Override
            public void onError(Exception error) {
                listener.onError(error);
                // Failures that are not ErrorCodeException are reported with code "1"; the
                // listener is told before the analytics event is sent.
                String errorCode = error instanceof ErrorCodeException ?
                        String.valueOf(((ErrorCodeException) error).code) : "1";
                AnalyticsEvents.reportGetHost(errorCode, error.getMessage());
            }
        });
    }

    @Override
    public final void fetchHosts(final ResultListener<HostList> listener) {
        this.delegate.fetchHosts(new ResultListener<HostList>() {
            @Override
            public void onSuccess(HostList result) {
                if (result != null && result.hosts != null && !result.hosts.isEmpty()) {
                    HostCacheStore cache = CachingApiService.this.cache;
                    List<HostEntry> hosts = result.hosts;
                    // The stored preferences are cleared first; the update time and the serialized
                    // host map are then written again.
                    cache.prefs.edit().clear().apply();
                    if (hosts != null && !hosts.isEmpty()) {
                        // Null entries are skipped, and with duplicate names the later entry wins.
                        // Names missing from the new list keep their old entry in the host map.
                        for (HostEntry host : hosts) {
                            if (host != null) {
                                cache.hosts.put(host.name, host);
                            }
                        }
                        // fetchConfig compares this timestamp against hostRefreshInterval on its
                        // next call.
                        cache.prefs.putLong("host_update_time_key", System.currentTimeMillis());
                        // The whole merged map is serialized, not only the new list, so entries
                        // kept from earlier refreshes are stored as well.
                        cache.prefs.putString("host_cache_key", GsonUtils.toJson(cache.hosts));
                    }
                    AnalyticsEvents.reportGetHost("0", "Success");
                    listener.onSuccess(result);
                } else {
                    // On an empty answer, the store is asked to remove the entry named "host",
                    // which is the key NetApiService.buildUrl uses for the host list endpoint, and
                    // the listener then fails.
                    CachingApiService.this.cache.removeHost("host");
                    listener.onError(new Exception("hosts is empty"));
                }
            }

            @Override
            public void onError(Exception error) {
                listener.onError(error);
                String errorCode = error instanceof ErrorCodeException ?
                        String.valueOf(((ErrorCodeException) error).code) : "1";
                CachingApiService.this.cache.removeHost("host");
                AnalyticsEvents.reportGetHost(errorCode, error.getMessage());
            }
        });
    }

    /**
     * Only forwards to the delegate; this wrapper's own cache field keeps the value set in the
     * constructor.
     */
    @Override
    public final void setCacheStore(HostCacheStore cache) {
        this.delegate.setCacheStore(cache);
    }
}
