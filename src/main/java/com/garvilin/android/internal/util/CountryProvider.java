package com.garvilin.android.internal.util;

import android.content.Context;

public interface CountryProvider {
    /**
     * Results arrive through the callback; both implementations here call it synchronously.
     */
    void provide(Context context, CountryCallback callback);

    public static interface CountryCallback {
        void onResult(String countryCode);
    }
}
