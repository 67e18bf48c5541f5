package com.garvilin.android.internal.network.model;

import java.util.ArrayList;

/**
 * Request payload for the config list call. NetApiService builds it from the channel.
 */
public final class ConfigQuery {
    public final String channel;

    public ConfigQuery(String params) {
        ArrayList<Object> arrayList = new ArrayList<>();
        this.channel = params;
    }
}
