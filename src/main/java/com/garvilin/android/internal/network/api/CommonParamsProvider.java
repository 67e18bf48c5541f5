/*
 * Supplies the DeviceInfo that HttpClient places in every request envelope. It is built once, on
 * first use, from the package name, version, device id, SDK level, time zone, language and network
 * type, plus domain and serial values read from DeviceFlags preferences. Later calls return that
 * same instance, and NetApiService updates it when host and config answers bring a new domain or
 * serial number.
 */
package com.garvilin.android.internal.network.api;

import android.content.Context;
import android.os.Build;

import com.pridalio.MediationConstants;
import com.garvilin.android.internal.network.http.DeviceInfo;
import com.garvilin.android.internal.network.http.client.InfoProvider;
import com.garvilin.android.internal.util.DeviceFlags;
import com.garvilin.android.internal.util.DeviceIdUtils;
import com.garvilin.android.internal.util.SystemInfo;

import java.util.Locale;
import java.util.TimeZone;

public final class CommonParamsProvider implements InfoProvider {
    private DeviceFlags deviceFlags;

    /**
     * Must be set before the first getDeviceInfo call, because the value is copied into DeviceInfo
     * only when it is built.
     */
    String channel;

    private Context context;
    DeviceInfo deviceInfo;

    public CommonParamsProvider(final Context context) {
        this.context = context;
        // Reuses the process-wide DeviceFlags if one exists; otherwise one is created from this
        // context.
        if (DeviceFlags.instance == null) {
            DeviceFlags.instance = new DeviceFlags(context);
        }
        this.deviceFlags = DeviceFlags.instance;
    }

    private DeviceInfo buildDeviceInfo() {
        TimeZone timeZone = TimeZone.getDefault();
        String timeZoneOffset = "";
        try {
            // Short standard-time display name of the default zone; it stays empty if the lookup
            // throws.
            timeZoneOffset = timeZone.getDisplayName(false, TimeZone.SHORT);
        } catch (Exception ignored) {
        }
        DeviceInfo deviceInfo = new DeviceInfo(this.context.getPackageName(),
                SystemInfo.getVersionName(context), "1.0.0", String.valueOf(MediationConstants.OS_TYPE), DeviceIdUtils.getDeviceId(),
                this.channel, String.valueOf(Build.VERSION.SDK_INT), timeZoneOffset, SystemInfo.getVersionName(context),
                String.valueOf(SystemInfo.getVersionCode(context)),
                Locale.getDefault().getLanguage(), SystemInfo.getNetworkType(context));
        // Both values are null when nothing was stored under info_dn or info_sn.
        deviceInfo.domain = deviceFlags.prefs.getString("info_dn", null);
        deviceInfo.serialNumber = deviceFlags.prefs.getString("info_sn", null);
        return deviceInfo;
    }

    @Override
    public final DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = buildDeviceInfo();
        }
        return deviceInfo;
    }
}
