/*
 * Turns the host refresh result into the Boolean continuation used by
 * CachingApiService.fetchConfig, calling its onSuccess with FALSE on both success and error so the
 * config request always follows.
 */
package com.garvilin.android.internal.network.api;

import com.garvilin.android.internal.network.model.HostList;
import com.garvilin.android.internal.util.ResultListener;

final class RefreshResultCallback implements ResultListener<HostList> {
    final ResultListener listener;

    RefreshResultCallback(CachingApiService cachingApiService, ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onError(Exception error) {
        listener.onSuccess(Boolean.FALSE);
    }

    @Override
    public final void onSuccess(HostList result) {
        listener.onSuccess(Boolean.FALSE);
    }
}
