package com.garvilin.android.i.b;

/**
 * 请求封装信封。
 */
public final class RequestEnvelope<T> {
    /**
     * HttpClient builds one per request from the query and device info, then serializes it as the
     * JSON body.
     */
    public RequestEnvelope(T data, DeviceInfo deviceInfo) {

    }
}
