/*
 * Request body for the config list, sent under the envelope's data key.
 */
package com.garvilin.android.internal.network.model;

public final class ConfigQuery {
    public final String channel;

    public ConfigQuery(String channel) {
        this.channel = channel;
    }
}
