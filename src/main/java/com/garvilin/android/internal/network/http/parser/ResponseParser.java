/*
 * Base for parsers that turn an OkHttp response body into an ApiResponse of the element class
 * given at construction, which subclasses read from the protected field.
 */
package com.garvilin.android.internal.network.http.parser;

import com.garvilin.android.internal.network.http.ApiResponse;

import okhttp3.ResponseBody;

import java.io.IOException;

public abstract class ResponseParser<T> {

    protected Class<T> type;

    public ResponseParser(Class<T> type) {
        this.type = type;
    }

    public abstract ApiResponse<T> parse(ResponseBody responseBody) throws IOException, ParseException;

    /**
     * Extends Throwable directly, so a catch of Exception does not catch it.
     */
    public static final class ParseException extends Throwable {
        public ParseException(Throwable cause) {
            super("ParseException", cause);
        }
    }
}
