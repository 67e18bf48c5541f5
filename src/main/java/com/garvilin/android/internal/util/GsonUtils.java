/*
 * Shares one Gson instance and wraps its conversions so that no error escapes: toJson yields an
 * empty string and fromJson yields null on failure.
 */
package com.garvilin.android.internal.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/*
 *   Toolkit for getting the gson object.
 */

public final class GsonUtils {

    private static final Gson gson = createGson();

    /*
     *   Create a gson object.
     */
    public static Gson createGson() {
        // Maps with object keys are written as arrays of key-value pairs instead of toString keys.
        return new GsonBuilder().enableComplexMapKeySerialization().create();
    }

    public static String toJson(Object src) {
        try {
            return gson.toJson(src);
        } catch (Throwable e) {
        }
        return "";
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Throwable th) {
            return null;
        }
    }
}
