/*
 * Server reply envelope filled by the response parser; JsonCallback treats code 0 as success and
 * passes data to the listener, and otherwise uses msg as the error message.
 */
package com.garvilin.android.internal.network.http;

import com.google.gson.annotations.SerializedName;

/**
 * 数据解析类
 */
public final class ApiResponse<T> {
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public T data;
    @SerializedName("msg")
    public String message;

    public ApiResponse(int code, T data, String message) {
        this.code = code;
        this.data = data;
        this.message = message;
    }
}
