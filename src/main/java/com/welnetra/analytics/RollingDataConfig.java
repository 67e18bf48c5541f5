/*
 * Collects rolling upload settings through a fluent builder, then copies them into a parameter
 * bundle keyed by numeric ids when build is called. Changing the builder afterwards does not alter
 * a config that was already built.
 */
package com.welnetra.analytics;

import androidx.annotation.Keep;
import core.base.service.params.ParamBundle;

@Keep
public class RollingDataConfig {
    private ParamBundle config;

    @Keep
    public static final class Builder {
        Integer keepStashedFileCount;
        Long maxPerFileSize;
        Long uploadInterval;

        public final RollingDataConfig build() {
            // Each call reads the builder's current fields, so one builder can produce several
            // configs.
            return new RollingDataConfig(this);
        }

        public final Builder keepStashedFileCount(Integer keepStashedFileCount) {
            this.keepStashedFileCount = keepStashedFileCount;
            return this;
        }

        public final Builder maxPerFileSize(Long maxPerFileSize) {
            this.maxPerFileSize = maxPerFileSize;
            return this;
        }

        public final Builder uploadInterval(Long uploadInterval) {
            this.uploadInterval = uploadInterval;
            return this;
        }

        /**
         * Being private, this makes newBuilder the only way to obtain a builder.
         */
        private Builder() {
        }
    }

    private RollingDataConfig(Builder builder) {
        // 3001: upload interval, 3002: stashed file count to keep, 3003: max size per file
        config = ParamBundle.of(3001, builder.uploadInterval);
        config.put(3002, builder.keepStashedFileCount);
        config.put(3003, builder.maxPerFileSize);
    }

    /**
     * Returns the stored bundle itself, not a copy.
     */
    public ParamBundle getConfig() {
        return this.config;
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
