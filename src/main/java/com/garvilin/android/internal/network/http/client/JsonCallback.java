/*
 * Turns an OkHttp reply into a ResultListener call, mapping each failure to an ErrorCodeException
 * code. Transport failures get 8192, HTTP errors get 0x2000 combined with the status, business
 * errors get 0x4000 combined with the server code, and parse errors get 4097.
 */
package com.garvilin.android.internal.network.http.client;

import com.garvilin.android.internal.network.http.ApiResponse;
import com.garvilin.android.internal.network.http.parser.ResponseParser;
import com.garvilin.android.internal.util.ErrorCodeException;
import com.garvilin.android.internal.util.ResultListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

/**
 * 请求回调
 */
public final class JsonCallback<T> implements Callback{
    //回调
    private ResultListener<T> callback;

    //解析器
    private ResponseParser<T> parser;

    public JsonCallback(ResultListener<T> callback, ResponseParser<T> parser) {
        this.callback = callback;
        this.parser = parser;
    }


    @Override
    public final void onFailure(Call call, IOException e) {
        if (callback != null) {
            callback.onError(new ErrorCodeException(e.getMessage(), 8192));
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A null callback or parser takes the same path as an HTTP failure: the response is
        // closed, and a callback, if there is one, gets the status-based error.
        if (!response.isSuccessful() || callback == null || parser == null) {
            if (callback != null) {
                // HTTP层的错误码
                int httpCode = response.code();
                // For a 404 reply, 0x2000 | 404 = 8192 + 404 = 8596; the bits do not overlap
                // because HTTP statuses stay below 8192.
                callback.onError(new ErrorCodeException(response.message(),
                        0x2000
                                | httpCode));
            }
            response.close();
            return;
        }

        try {
            ApiResponse<T> result = parser.parse(response.body());
            // 业务 code 解析
            if (result.code == 0) {
                callback.onSuccess(result.data);
            } else {
                // Example: business code 3 becomes 0x4000 | 3 = 16387.
                int businessCode = result.code;
                callback.onError(new ErrorCodeException(result.message,
                        0x4000
                                | businessCode));
            }
        } catch (IOException e) {
            callback.onError(new ErrorCodeException(e.getMessage(), 8192));
            e.printStackTrace();
        } catch (ResponseParser.ParseException parseException) {
            parseException.printStackTrace();
            callback.onError(new ErrorCodeException(parseException.getMessage(), 4097));
        }
    }
}
