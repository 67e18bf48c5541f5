/*
 * Reports the SIM country ISO code, upper-cased and synchronously; the telephony service must
 * exist, and the code is empty without a SIM.
 */
package com.garvilin.android.internal.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class SimCountryProvider implements CountryProvider {

    @Override
    public final void provide(Context context, CountryCallback callback) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        callback.onResult(telephonyManager.getSimCountryIso().toUpperCase());
    }
}
