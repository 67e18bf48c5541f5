package com.garvilin.android.i.b.a;

import com.garvilin.android.i.b.DeviceInfo;

/**
 * Called once per request to get the device info sent in the envelope.
 */
public interface InfoProvider {
    DeviceInfo getDeviceInfo();
}
