/*
 * Host reply payload: dn is the domain copied into DeviceInfo, and hosts holds the entries
 * CachingApiService merges into the host store.
 */
package com.garvilin.android.internal.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class HostList {
    @SerializedName("dn")
    public String domain;
    @SerializedName("hosts")
    public List<HostEntry> hosts;
}
