/*
 * Posts JSON requests through one configured OkHttp client and delivers parsed results to a
 * ResultListener. postJson checks connectivity and wraps the query with the provider's DeviceInfo
 * in a RequestEnvelope. It then reads the expected response type from the listener's generic
 * interface and enqueues the call with a JsonCallback, which parses and routes the reply. Failures
 * found before enqueueing are reported as code 4096 for no network, or 4097 when the request
 * cannot be built.
 */
package com.garvilin.android.internal.network.http.client;

import android.content.Context;

import com.garvilin.android.internal.network.http.DeviceInfo;
import com.garvilin.android.internal.network.http.RequestEnvelope;
import com.garvilin.android.internal.network.http.parser.JsonResponseParser;
import com.garvilin.android.internal.network.http.parser.ResponseParser;
import com.garvilin.android.internal.util.ErrorCodeException;
import com.garvilin.android.internal.util.GlobalConfig;
import com.garvilin.android.internal.util.GsonUtils;
import com.garvilin.android.internal.util.NetworkUtils;
import com.garvilin.android.internal.util.ResultListener;

import okhttp3.Cache;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class HttpClient {
    private Context context;
    private final InfoProvider infoProvider;
    private OkHttpClient okHttp;


    public HttpClient(Context context, InfoProvider provider) {
        this.context = context;
        this.infoProvider = provider;

        // 初始化缓存文件
        if (GlobalConfig.cachePath == null) {
            // The cache path is a process-wide setting: the first client sets it from the app's
            // files directory, and later clients reuse it.
            GlobalConfig.cachePath = this.context.getFilesDir().getAbsolutePath();
        }
        File cacheDir = new File(GlobalConfig.cachePath, "okhttp_cache");
        // Response cache of 20 MiB, that is 20,971,520 bytes, kept under okhttp_cache.
        Cache cache = new Cache(cacheDir, 20 * 1024 * 1024);

        // build
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.addInterceptor(new ExceptionWrapInterceptor());
        // Both TLS and plain-text connections are allowed, so host URLs may use https or http.
        builder.connectionSpecs(
                Arrays.asList(
                        ConnectionSpec.MODERN_TLS,
                        ConnectionSpec.CLEARTEXT));
        builder.cache(cache);
        this.okHttp = builder.build();
        // At most 10 requests run at once, and at most 3 to any one host; further calls wait in
        // the dispatcher queue.
        this.okHttp.dispatcher().setMaxRequests(10);
        this.okHttp.dispatcher().setMaxRequestsPerHost(3);
    }

    public final <T> void postJson(String path,
                             Object requestData,
                             ResultListener<T> callback) {
        // With no network the callback has already received the error, so nothing is sent.
        if (!isNetworkAvailable(callback)) {
            return;
        }
        // 通用参数 json 体
        DeviceInfo deviceInfo = infoProvider.getDeviceInfo();
        RequestEnvelope<Object> envelope = new RequestEnvelope<>(requestData, deviceInfo);
        String json = GsonUtils.toJson(envelope);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // map to response target.
        final Type type = ((ParameterizedType) callback
                .getClass()
                .getGenericInterfaces()[0]).getActualTypeArguments()[0];
        // The callback's first interface must be ResultListener with a concrete type argument, as
        // with the anonymous listeners in NetApiService: new ResultListener<HostList>() {...}
        // gives HostList. The cast and the reflection run before the try block, so a failure here
        // throws to the caller instead of reaching onError.
        ResponseParser<T> responseParser = new JsonResponseParser<>((Class<T>) type);
        try {
            // okhttp 请求
            Request request = new Request.Builder()
                    .addHeader("content-type", "application/json")
                    .url(path)
                    .post(body)
                    .build();

            // Asynchronous: the result reaches the callback later on an OkHttp thread, not on the
            // caller's thread.
            this.okHttp.newCall(request).enqueue(new JsonCallback<>(callback, responseParser));
        } catch (Exception e) {
            // Errors while building the request, such as an invalid URL, are reported at once as
            // code 4097.
            callback.onError(new ErrorCodeException(e.getMessage(), 4097));
        }
    }

    private <T> boolean isNetworkAvailable(final ResultListener<T> callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            // 连接错误
            if (callback != null) {
                callback.onError(new ErrorCodeException("net::ERR_INTERNET_DISCONNECTED", 4096));
            }
            return false;
        }
        return true;
    }
}
