/*
 * Reads package and network details and resolves a country code. The package name, version name
 * and version code are looked up once and kept in static fields. The network type is reduced to a
 * coarse label: wifi, 4G, 3G, 2G, mobile or none. The country code is stored in the main
 * preferences file after the first provider answer that is not null.
 */
package com.garvilin.android.internal.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class SystemInfo {
    private static String packageName;
    private static String versionName;
    /**
     * Integer.MIN_VALUE marks a code not yet read, so a failed lookup is retried on the next call.
     */
    private static int versionCode = Integer.MIN_VALUE;
    private static String getPackageName(Context context) {
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public static String getVersionName(Context context) {
        if (versionName == null)
            try {
                versionName = context.getPackageManager().getPackageInfo(getPackageName(context), 0).versionName;
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {}
        // Once set to the string "null" the field is non-null, so no later lookup is tried.
        if (TextUtils.isEmpty(versionName))
            versionName = "null";
        return versionName;
    }

    public static int getVersionCode(Context context) {
        if (versionCode == Integer.MIN_VALUE)
            try {
                versionCode = context.getPackageManager().getPackageInfo(getPackageName(context), 0).versionCode;
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {}
        return versionCode;
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return "none";
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only an available active network is classified; otherwise the result is "none".
        if (networkInfo != null && networkInfo.isAvailable()) {
            NetworkInfo.State state;
            // WiFi wins when its own state is connected or connecting, whatever network is active.
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                state = networkInfo.getState();
                if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING))
                    return "wifi";
            }
            // Any other case uses the radio type, and the telephony service must exist; unlisted
            // values, including unknown, give "mobile".
            switch (((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                default:
                    return "mobile";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "3G";
            }
        }
        return "none";
    }

    /**
     * A stored code wins. Otherwise the SIM country is used when READ_PHONE_STATE is granted,
     * else the locale country. Only results from a provider pass through the wrapper and are
     * stored; a stored hit goes straight to the callback.
     */
    public static void fetchCountryCode(final Context context, final CountryProvider.CountryCallback callback) {
        // The code is stored under a single key in the main preferences file and never expires.
        SharedPreferences prefs = context.getSharedPreferences("GARVILIN%PREF_MAIN", Context.MODE_PRIVATE);
        final CountryProvider.CountryCallback wrapper = new CountryProvider.CountryCallback() {
            @Override
            public final void onResult(String countryCode) {
                // A null answer reaches the caller but is not stored, so the next call asks a
                // provider again; an empty answer is stored and then always returned.
                if (countryCode != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("MemoryPrefData_countryCodeKey", countryCode);
                    // commit writes synchronously, before the callback runs.
                    editor.commit();
                }
                callback.onResult(countryCode);
            }
        };
        String storedCode = prefs.getString("MemoryPrefData_countryCodeKey", null);
        if (storedCode != null) {
            callback.onResult(storedCode);
            return;
        }
        CountryProvider countryProvider;
        if (androidx.core.content.ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            countryProvider = new SimCountryProvider();
        } else {
            countryProvider = new LocaleCountryProvider();
        }
        // Both providers answer synchronously, so the callback has run before this method returns.
        countryProvider.provide(context, wrapper);
    }
}
