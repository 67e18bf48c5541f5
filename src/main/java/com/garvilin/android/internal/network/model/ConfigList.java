/*
 * Config reply payload: sn is the serial number NetApiService copies into DeviceInfo and
 * DeviceFlags, and configs holds the returned name/value settings.
 */
package com.garvilin.android.internal.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ConfigList {
    @SerializedName("sn")
    public String serialNo;
    @SerializedName("configs")
    public List<NameValue> configs;
}
