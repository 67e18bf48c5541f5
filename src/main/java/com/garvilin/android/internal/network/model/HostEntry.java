package com.garvilin.android.internal.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * name is the key in HostCacheStore.hosts, and url is the base that endpoint paths are appended
 * to.
 */
public final class HostEntry {
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
}
