package com.garvilin.android.i.a.b;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of the host response. dn is copied into DeviceInfo.domain when hosts are fetched.
 */
public final class HostList {
    @SerializedName("dn")
    public String domain;
    @SerializedName("hosts")
    public List<HostEntry> hosts;
}
