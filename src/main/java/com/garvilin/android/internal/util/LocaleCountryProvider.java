/*
 * Reports the country of the context's locale, upper-cased and synchronously; it is empty when the
 * locale names no country.
 */
package com.garvilin.android.internal.util;

import android.content.Context;

public final class LocaleCountryProvider implements CountryProvider {
    @Override
    public final void provide(Context context, CountryCallback callback) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        callback.onResult(country.toUpperCase());
    }
}
