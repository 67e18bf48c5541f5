/*
 * Source of the device block that HttpClient adds to every request.
 */
package com.garvilin.android.internal.network.http.client;

import com.garvilin.android.internal.network.http.DeviceInfo;

public interface InfoProvider {
    DeviceInfo getDeviceInfo();
}
