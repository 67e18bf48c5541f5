/*
 * Handles the raw config fetch. On success it turns the name/value list into a map, saves the map
 * and the fetch time, passes the map on through DataManager and reports success to analytics. On
 * failure it forwards the error, reports its code and drops the saved config host.
 */
package com.garvilin.android.data.manager;

import com.garvilin.android.internal.network.model.ConfigList;
import com.garvilin.android.internal.network.model.NameValue;
import com.garvilin.android.statistic.AnalyticsEvents;
import com.garvilin.android.internal.util.CacheManager;
import com.garvilin.android.internal.util.ErrorCodeException;
import com.garvilin.android.internal.util.GsonUtils;
import com.garvilin.android.internal.util.ResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ConfigResultHandler implements ResultListener<ConfigList> {
    final ResultListener<Map<String, Object>> listener;
    final DataManager dataManager;

    ConfigResultHandler(DataManager dataManager, ResultListener<Map<String, Object>> listener) {
        this.dataManager = dataManager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(ConfigList result) {
        // A null result or list still yields an empty map, which is saved and delivered. Null
        // entries are skipped, and a repeated name keeps its last value.
        final Map<String, Object> map = new HashMap<>();
        if (result != null) {
            final List<NameValue> configs = result.configs;
            if (configs != null && !configs.isEmpty()) {
                for (NameValue nameValue : configs) {
                    if (nameValue != null) {
                        map.put(nameValue.name, nameValue.value);
                    }
                }
            }
        }

        final CacheManager cache = dataManager.configStorage.cache;
        long currentTimeMillis = System.currentTimeMillis();
        // Both the preference store and the in-memory cache are written, so reads from either
        // agree; in prefs the map is stored as JSON.
        cache.prefs.putLong("config_update_time_key", currentTimeMillis);
        cache.cache.put("config_update_time_key", currentTimeMillis);
        cache.prefs.putString("config_cache_key", GsonUtils.toJson(map));
        cache.cache.put("config_cache_key", map);

        dataManager.notifySuccess(listener, map);

        AnalyticsEvents.reportGetConfig("0", "success");
    }

    @Override
    public final void onError(Exception exc) {
        dataManager.notifyError(listener, exc);

        // An ErrorCodeException reports its own code; any other exception is reported as "1".
        AnalyticsEvents.reportGetConfig(
                exc instanceof ErrorCodeException
                        ? String.valueOf(((ErrorCodeException) exc).code)
                        : "1",
                exc.getMessage());

        // Removing the saved config host makes the next getHost("config") return the default.
        dataManager.hostCache.removeHost("config");
    }
}
