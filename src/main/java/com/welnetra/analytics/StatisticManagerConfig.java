/*
 * Collects runtime settings through a builder and packs them into a ParamBundle whose keys
 * StatisticManager reads on refresh: 3006 request headers, 3004 roll delay, 3005 per-upload size
 * cap, 3007 per-store configs and 3008 upload host.
 */
package com.welnetra.analytics;

import androidx.annotation.Keep;

import core.base.service.params.ParamBundle;

import java.util.HashMap;
import java.util.Map;

/**
 * This class holds all configurations which can
 * be refreshed at runtime.
 */
@Keep
public class StatisticManagerConfig {
    private ParamBundle config;

    public static Builder newBuilder() {
        return new Builder();
    }

    private StatisticManagerConfig(Builder builder) {
        // Every key is put even if it was never set, so an unset Long or host is stored as null.
        config = ParamBundle.of(3006, builder.header);
        config.put(3004, builder.scheduleInterval);
        config.put(3005, builder.maxSizePerUpload);
        config.put(3007, builder.rollingDataConfigs);
        config.put(3008, builder.host);
    }

    public ParamBundle getConfig() {
        return config;
    }

    @Keep
    public static final class Builder {
        /**
         * These headers are added to the upload parameters after the credentials.
         */
        final Map<String, String> header = new HashMap<>(8);
        final Map<String, ParamBundle> rollingDataConfigs = new HashMap<>(8);
        /**
         * Milliseconds, since it becomes the collector's rollDelayMillis.
         */
        Long scheduleInterval;
        /**
         * Compared against DataUploader's estimate of two bytes per character.
         */
        Long maxSizePerUpload;
        String host;

        public final Builder addRequestHeader(String key, String value) {
            header.put(key, value);
            return this;
        }

        public final Builder setChannel(String value) {
            return addRequestHeader("channel", value);
        }

        public final Builder setDeviceId(String value) {
            return addRequestHeader("deviceId", value);
        }

        public final Builder addRollingDataConfig(String name, RollingDataConfig config) {
            // The store's config is captured when added; adding the same name again replaces it.
            rollingDataConfigs.put(name, config.getConfig());
            return this;
        }

        public final Builder setScheduleInterval(Long scheduleInterval) {
            // A null here keeps the previous value, whereas setHost accepts null.
            if (scheduleInterval == null) {
                return this;
            }
            this.scheduleInterval = scheduleInterval;
            return this;
        }

        public final Builder setMaxSizePerUpload(Long maxSizePerUpload) {
            if (maxSizePerUpload == null) {
                return this;
            }

            this.maxSizePerUpload = maxSizePerUpload;
            return this;
        }

        public final Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public final StatisticManagerConfig build() {
            return new StatisticManagerConfig(this);
        }
    }
}
