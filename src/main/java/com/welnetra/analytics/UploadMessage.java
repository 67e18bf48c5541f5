package com.welnetra.analytics;

import com.welnetra.analytics.impl.UploadDelegate;

/**
 * A message denoting the upload of a rolling data completed, the bundle
 * contains key 1001 holding this object.
 */
public final class UploadMessage {
    public final String rollingDataName;

    /**
     * Only the name is kept; the delegate is not stored.
     */
    public UploadMessage(String rollingDataName, UploadDelegate delegate) {
        this.rollingDataName = rollingDataName;
    }

    public final int messageType = 3002;
}
