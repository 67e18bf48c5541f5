/*
 * Contract for the three remote lookups and the host store they take base URLs from; each result
 * arrives later through a ResultListener instead of as a return value.
 */
package com.garvilin.android.internal.network.api;

import com.garvilin.android.data.manager.HostCacheStore;
import com.garvilin.android.internal.network.model.ConfigList;
import com.garvilin.android.internal.network.model.HostList;
import com.garvilin.android.internal.network.model.PlatformList;
import com.garvilin.android.internal.util.ResultListener;

public interface ApiService {
    void fetchConfig(final ResultListener<ConfigList> listener);

    void fetchHosts(ResultListener<HostList> listener);

    void fetchMediation(String placementId, ResultListener<PlatformList> listener);

    void setCacheStore(HostCacheStore cache);
}
