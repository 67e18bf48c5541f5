/*
 * Rewraps any exception from the rest of the interceptor chain as an IOException that keeps only
 * its message, so JsonCallback reports it as error 8192.
 */
package com.garvilin.android.internal.network.http.client;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * 封装异常拦截器
 */
public final class ExceptionWrapInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            //同一切处理
            return chain.proceed(chain.request());
        } catch (Exception e) {
            //处理Http部分的异常
            throw new IOException(e.getMessage());
        }
    }
}
