/*
 * Keeps device identifiers in a private preferences file behind one lazily created instance built
 * from the application context. Setters ignore null or empty input, so a stored value is never
 * overwritten with a blank one; of the three values, only the device id can be read back here.
 */
package com.garvilin.android.internal.util;

import android.content.Context;
import android.text.TextUtils;

import common.base.core.ContextHolder;

/**
 * Store key info as flags in preferences.
 */
public final class DeviceFlags {

    public static DeviceFlags instance;
    public PrefsStore prefs;

    public DeviceFlags(Context context) {
        prefs = new PrefsStore(context, "TDSHOP%PREF_FLAGS");
    }


    public static DeviceFlags getInstance() {
        if (instance == null) {
            instance = new DeviceFlags(ContextHolder.appContext);
        }
        return instance;
    }

    public final void setDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        prefs.putString("info_device_id", deviceId);
    }

    public final void setSerialNumber(String serialNumber) {
        if (TextUtils.isEmpty(serialNumber)) {
            return;
        }
        prefs.putString("info_sn", serialNumber);
    }

    public final void setDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        prefs.putString("info_dn", domain);
    }

    /**
     * Returns null when no id has been stored.
     */
    public final String getDeviceId() {
        return prefs.getString("info_device_id", null);
    }
}
