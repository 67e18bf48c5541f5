/*
 * Holds the channel fixed at construction and a context that InitTask assigns afterwards.
 */
package com.garvilin.android.statistic;

import android.content.Context;

public final class StatisticConfig {
    public final String channel;
    public Context context;

    public StatisticConfig(String channel) {
        this.channel = channel;
    }
}
