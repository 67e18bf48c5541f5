/*
 * Request body wrapper that HttpClient serializes with Gson, putting the query under data and the
 * device block under common.
 */
package com.garvilin.android.internal.network.http;

/**
 * 请求封装信封。
 */
public final class RequestEnvelope<T> {
    public final T data;
    public final DeviceInfo common;

    public RequestEnvelope(T data, DeviceInfo deviceInfo) {
        this.data = data;
        this.common = deviceInfo;
    }
}
