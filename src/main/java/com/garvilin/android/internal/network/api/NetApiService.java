/*
 * Sends the config, host and mediation requests through HttpClient. Each method looks up a base
 * URL in the HostCacheStore by a fixed key, appends a versioned path, and posts a query object
 * that carries the channel. Config and host answers also update the shared DeviceInfo and
 * DeviceFlags with the returned serial number or domain before the caller is told; mediation
 * answers pass straight through. setCacheStore must run before any fetch, because buildUrl reads
 * the store; CachingApiService's constructor does this.
 */
package com.garvilin.android.internal.network.api;

import android.content.Context;

import com.garvilin.android.data.manager.HostCacheStore;
import com.garvilin.android.internal.network.model.ConfigList;
import com.garvilin.android.internal.network.model.ConfigQuery;
import com.garvilin.android.internal.network.model.HostList;
import com.garvilin.android.internal.network.model.HostQuery;
import com.garvilin.android.internal.network.model.MediationQuery;
import com.garvilin.android.internal.network.model.PlatformList;
import com.garvilin.android.internal.network.http.DeviceInfo;
import com.garvilin.android.internal.network.http.client.HttpClient;
import com.garvilin.android.internal.util.DeviceFlags;
import com.garvilin.android.internal.util.ResultListener;

public final class NetApiService implements ApiService {
    private HostCacheStore cache;
    /**
     * Supplies the envelope's device block; the response handlers below change its cached
     * deviceInfo.
     */
    final CommonParamsProvider params;
    private HttpClient httpClient;

    public NetApiService(Context context, String channel) {
        this.params = new CommonParamsProvider(context);
        // Set right after construction so that the DeviceInfo built on the first request already
        // carries the channel.
        this.params.channel = channel;
        this.httpClient = new HttpClient(context, params);
    }

    @Override
    public final void fetchConfig(final ResultListener<ConfigList> listener) {
        // The stored base URL should not end in a slash, since the path added below starts with
        // one.
        final String url = buildUrl("config");
        this.httpClient.postJson(url + "/config/list/v1",
                new ConfigQuery(params.channel),
                new ResultListener<ConfigList>() {
                    @Override
                    public void onSuccess(ConfigList result) {
                        // The wrapper is an anonymous ResultListener<ConfigList>, so HttpClient
                        // can read ConfigList from its generic interface as the parse target. A
                        // null result is still passed on as a success.
                        if (result != null) {
                            DeviceInfo deviceInfo = params.deviceInfo;
                            if (deviceInfo != null) {
                                // Updating the cached instance lets later envelopes carry the new
                                // serial number without rebuilding DeviceInfo; the null check
                                // covers the case where none has been built yet.
                                deviceInfo.serialNumber = result.serialNo;
                            }
                            // 设置序列号缓存
                            DeviceFlags.getInstance().setSerialNumber(result.serialNo);
                        }
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(Exception error) {
                        listener.onError(error);
                    }
                });
    }

    @Override
    public final void fetchHosts(final ResultListener<HostList> listener) {
        final String url = buildUrl("host");
        this.httpClient.postJson(url + "/host/list/v1",
                new HostQuery(params.channel),
                new ResultListener<HostList>() {
                    @Override
                    public void onSuccess(HostList result) {
                        if (result != null) {
                            DeviceInfo deviceInfo = params.deviceInfo;
                            if (deviceInfo != null) {
                                // Same pattern as the serial number: the returned domain goes into
                                // the live DeviceInfo and into DeviceFlags.
                                deviceInfo.domain = result.domain;
                            }
                            DeviceFlags.getInstance().setDomain(result.domain);
                        }
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(Exception error) {
                        listener.onError(error);
                    }
                });
    }

    @Override
    public final void fetchMediation(String placementId, final ResultListener<PlatformList> listener) {
        final String url = buildUrl("mediation");
        // This pass-through wrapper still has a job: it is typed ResultListener<PlatformList>,
        // which HttpClient needs to find the response type, whatever class the caller's listener
        // has.
        this.httpClient.postJson(url + "/mediation/list/v1",
                new MediationQuery(params.channel, placementId),
                new ResultListener<PlatformList>() {
                    @Override
                    public void onSuccess(PlatformList result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(Exception error) {
                        listener.onError(error);
                    }
                });
    }

    @Override
    public final void setCacheStore(HostCacheStore cache) {
        this.cache = cache;
    }

    private String buildUrl(String key) {
        // Needs a store that is set and a non-null entry for the key; if either is missing, this
        // line throws NullPointerException.
        return this.cache.getHost(key).url;
    }
}
