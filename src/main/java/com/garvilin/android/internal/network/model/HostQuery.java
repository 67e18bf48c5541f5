package com.garvilin.android.internal.network.model;

import java.util.ArrayList;

/**
 * Request payload for the host list call. NetApiService builds it from the channel.
 */
public final class HostQuery {
    public final String channel;

    public HostQuery(String params) {
        ArrayList<Object> arrayList = new ArrayList<>();
        this.channel = params;
    }
}
