/*
 * Owns the SDK's data layer as one process-wide object. init builds the host cache, wraps a
 * network service in a caching service that shares that host cache, and creates the config cache.
 * fetchPlatforms passes a placement request to that service and re-posts its result to the main
 * thread through notifySuccess or notifyError. getInstance throws until init has run, so init must
 * come first.
 */
package com.garvilin.android.data.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvilin.android.internal.network.api.ApiService;
import com.garvilin.android.internal.network.api.CachingApiService;
import com.garvilin.android.internal.network.api.NetApiService;
import com.garvilin.android.internal.network.model.PlatformList;
import com.garvilin.android.internal.util.ResultListener;

/**
 * Process-wide holder of the host cache, API service and config cache. init must run before
 * getInstance or ConfigManager.initialize.
 */
public class DataManager {
    private static Handler mainHandler;
    /**
     * volatile so that a thread seeing a non-null instance on the unlocked check in init also sees
     * its fields fully built.
     */
    private static volatile DataManager instance;
    HostCacheStore hostCache;
    ApiService apiService;
    public ConfigCache configStorage;

    private DataManager(Context context, String channel) {
        this.hostCache = new HostCacheStore(context);
        // The caching service shares hostCache with this object.
        this.apiService = new CachingApiService(context, new NetApiService(context, channel), channel, hostCache);
        new CreativeCache(context);
        this.configStorage = new ConfigCache(context);
    }

    /**
     * Locks on ConfigManager.class, like ConfigManager.initialize, so both creations are
     * serialized. Only the first call's context and channel are used.
     */
    public static void init(Context context, String channel) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new DataManager(context, channel);
                }
            }
        }
    }

    /**
     * Created lazily under a lock. Every listener callback in this class is posted through this
     * main-looper handler.
     */
    private static Handler getMainHandler() {
        synchronized (DataManager.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    public static DataManager getInstance() {
        // Fails loudly instead of returning null when init has not run.
        if (instance == null) {
            throw new RuntimeException("init TDDataManager first!!");
        }
        return instance;
    }

    /**
     * Both outcomes reach listener on the main thread.
     */
    public final void fetchPlatforms(String placementId, final ResultListener<PlatformList> listener) {
        // The service may call back on any thread; these two overrides only forward, so listener
        // delivery rests on notifySuccess and notifyError.
        apiService.fetchMediation(placementId, new ResultListener<PlatformList>() {
            @Override
            public final void onSuccess(PlatformList result) {
                notifySuccess(listener, result);
            }

            @Override
            public final void onError(Exception exc) {
                notifyError(listener, exc);
            }
        });
    }

    /**
     * Posts even when already on the main thread, so the callback never runs inside this call. A
     * null listener drops the result.
     */
    public final <T> void notifySuccess(final ResultListener<T> listener, final T value) {
        if (listener != null) {
            getMainHandler()
                    .post(
                            new Runnable() {
                                @Override
                                public final void run() {
                                    listener.onSuccess(value);
                                }
                            });
        }
    }

    /**
     * Same delivery rules as notifySuccess.
     */
    public final <T> void notifyError(final ResultListener<T> listener, final Exception exc) {
        if (listener != null) {
            getMainHandler()
                    .post(
                            new Runnable() {
                                @Override
                                public final void run() {
                                    listener.onError(exc);
                                }
                            });
        }
    }

}
