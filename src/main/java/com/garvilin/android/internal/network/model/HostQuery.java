/*
 * Request body for the host list, carrying only the channel.
 */
package com.garvilin.android.internal.network.model;

public final class HostQuery {
    public final String channel;

    public HostQuery(String channel) {
        this.channel = channel;
    }
}
