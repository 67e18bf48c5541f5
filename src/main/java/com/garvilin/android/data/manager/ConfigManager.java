/*
 * Singleton holding the current ConfigData, filled either from the saved copy or from a remote
 * fetch. initialize() must run after DataManager is ready, and getInstance throws before that. A
 * remote load sends the fetch through apiService with a ConfigResultHandler, which saves the
 * result and passes it back to replace configData. getStatisticConfig reads statisticConfig from
 * whatever data is current.
 */
package com.garvilin.android.data.manager;

import com.google.gson.reflect.TypeToken;
import com.garvilin.android.internal.util.ResultListener;

import java.util.Collections;
import java.util.Map;

import common.util.log.Logger;

public class ConfigManager {

    /**
     * Set in initialize() from DataManager, which must already be initialized, or getInstance
     * there throws.
     */
    private static DataManager dataManager;
    /**
     * volatile so that the double-checked locking in initialize publishes a fully built instance
     * to other threads.
     */
    private static volatile ConfigManager instance;
    /**
     * Starts empty, so reads before any load get their defaults.
     */
    public ConfigData configData = new ConfigData();

    private ConfigManager() {
    }

    public static void initialize() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    // Assigned before instance, so any thread that sees a non-null instance also
                    // sees dataManager.
                    dataManager = DataManager.getInstance();
                    instance = new ConfigManager();
                }
            }
        }
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("init TDConfigController first!!");
        }
        return instance;
    }

    /**
     * Requires initialize() to have run; dataManager is null before it.
     */
    public static String getStatisticHost() {
        // Uses the saved statistic host, or else HostCacheStore's built-in default.
        return dataManager.hostCache.getHost("statistic").url;
    }

    public final void loadConfig(boolean fetchRemote, final ResultListener<ConfigData> listener) {
        if (!fetchRemote) {
            // The local path reads the map cached under config_cache_key, with an empty map as the
            // default, and reports success synchronously.
            this.configData
                    .setData(dataManager.configStorage.cache.getCached("config_cache_key", Collections.emptyMap(), new TypeToken<Map<String, Object>>() {}.getType()));

            if (listener != null) {
                listener.onSuccess(this.configData);
            }
            return;
        }

        // The remote path returns at once; the outcome arrives later through this listener.
        ResultListener<Map<String, Object>> resultListener =
                new ResultListener<Map<String, Object>>() {
                    @Override
                    public final void onSuccess(Map<String, Object> result) {
                        // Arrives on the main thread through DataManager.notifySuccess, so
                        // configData is replaced there.
                        configData.setData(result);
                    }

                    @Override
                    public final void onError(Exception exc) {
                        Logger.error("failed to get Configs.");

                        if (listener != null) {
                            listener.onError(exc);
                        }
                    }
                };
        dataManager.apiService.fetchConfig(new ConfigResultHandler(dataManager, resultListener));
    }

    /**
     * The statistics settings of the cached config, which is loaded first.
     */
    public final ConfigStore getCachedStatisticConfig() {
        loadConfig(false, null);
        return getStatisticConfig();
    }

    public final ConfigStore getStatisticConfig() {
        // A missing statisticConfig, or one that is not a LinkedTreeMap, gives an empty
        // ConfigStore.
        return new ConfigStore(configData.get("statisticConfig", null));
    }
}
