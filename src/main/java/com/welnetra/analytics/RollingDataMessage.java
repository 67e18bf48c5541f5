package com.welnetra.analytics;

import com.welnetra.analytics.model.RollingData;

/**
 * A message denoting rolling data of specific type is ready to be uploaded, the bundle
 * contains key 1001 holding this object.
 */
public final class RollingDataMessage {
    public final String rollingDataName;
    public final RollingData rollingData;

    public RollingDataMessage(String rollingDataName, RollingData rollingData) {
        this.rollingDataName = rollingDataName;
        this.rollingData = rollingData;
    }

    /**
     * Used as the bus message id; StatisticManager handles it under case 4001.
     */
    public final int messageType = 4001;
}
