/*
 * Parses a response body into an ApiResponse in two Gson passes: first the envelope, with its data
 * kept as a raw JSON tree, then that tree into the parser's element class.
 */
package com.garvilin.android.internal.network.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.garvilin.android.internal.network.http.ApiResponse;
import com.garvilin.android.internal.util.GsonUtils;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;

public final class JsonResponseParser<T> extends ResponseParser<T> {

    private static final Type responseType = new TypeToken<ApiResponse<JsonElement>>() {}.getType();

    private static Gson gson = GsonUtils.createGson();

    public JsonResponseParser(Class<T> type) {
        super(type);
    }

    @Override
    public final ApiResponse<T> parse(ResponseBody responseBody) throws IOException, ParseException {
        // The body is read outside the try, so a read failure surfaces as IOException; an empty
        // body makes Gson return null, and the resulting NullPointerException is wrapped like any
        // other parse failure.
        String json = responseBody.string();
        try {
            ApiResponse<JsonElement> response = gson.fromJson(json, responseType);
            return new ApiResponse<>(response.code, gson.fromJson(response.data, type), response.message);
        } catch (Throwable e) {
            throw new ParseException(e);
        }
    }
}
