/*
 * Refreshes the analytics configuration once the device country is known, sending it as a request
 * header together with the channel and device id.
 */
package com.garvilin.android.statistic;

import com.welnetra.analytics.StatisticManager;
import com.welnetra.analytics.StatisticManagerConfig;
import com.garvilin.android.internal.util.CountryProvider;
import com.garvilin.android.internal.util.DeviceIdUtils;

public final class ChannelConfigCallback implements CountryProvider.CountryCallback {

    final String channel;

    public ChannelConfigCallback(String channel) {
        this.channel = channel;
    }

    @Override
    public final void onResult(String country) {
        // A null country becomes empty so the header is still added.
        if (country == null) {
            country = "";
        }

        StatisticManagerConfig config = StatisticManagerConfig.newBuilder()
                .setChannel(this.channel)
                .setDeviceId(DeviceIdUtils.getDeviceId())
                .addRequestHeader("country", country)
                .build();

        StatisticManager.getInstance().refreshConfig(config);
    }
}
