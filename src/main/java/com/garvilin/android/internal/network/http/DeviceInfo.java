/*
 * Bundles the device and app facts sent with requests into one object; most fields are fixed at
 * construction and two are set later.
 */
package com.garvilin.android.internal.network.http;

/**
 * The device and app facts sent with every request (the envelope's "common" part).
 * CommonParamsProvider builds it once; the serial number and domain are filled in from the server's
 * answers.
 */
public final class DeviceInfo {
    public final String packageName;
    public final String appVersion;
    public final String sdkVersion;
    public final String osType;
    public final String deviceId;
    public final String channel;
    public final String osVersion;
    public final String timeZone;
    public final String versionName;
    public final String versionCode;
    public final String language;
    public final String networkType;
    /**
     * Only this field and domain are mutable; everything else is fixed by the constructor.
     */
    public String serialNumber;
    public String domain;

    /**
     * All twelve parameters are Strings assigned to same-named fields, so arguments passed in the
     * wrong order still compile.
     */
    public DeviceInfo(String packageName, String appVersion, String sdkVersion, String osType, String deviceId,
                      String channel, String osVersion, String timeZone, String versionName, String versionCode,
                      String language, String networkType) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.sdkVersion = sdkVersion;
        this.osType = osType;
        this.deviceId = deviceId;
        this.channel = channel;
        this.osVersion = osVersion;
        this.timeZone = timeZone;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.language = language;
        this.networkType = networkType;
    }
}
