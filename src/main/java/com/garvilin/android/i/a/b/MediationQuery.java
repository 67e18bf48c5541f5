package com.garvilin.android.i.a.b;

/**
 * Request payload for the mediation list call, built from the channel and placement id.
 */
public final class MediationQuery {
    public MediationQuery(String channel, String placementId) {
    }
}
