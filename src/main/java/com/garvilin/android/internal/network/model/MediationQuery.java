/*
 * Request body for the mediation list, naming the channel and the placement whose platforms are
 * wanted.
 */
package com.garvilin.android.internal.network.model;

public final class MediationQuery {
    public final String channel;
    public final String placementId;

    public MediationQuery(String channel, String placementId) {
        this.channel = channel;
        this.placementId = placementId;
    }
}
