package com.garvilin.android.base.statistic.model;

import androidx.annotation.Keep;

import com.welnetra.analytics.impl.LogServiceUploadDelegate;
import com.welnetra.analytics.impl.UploadDelegate;
import com.welnetra.analytics.model.EVRollingData;

/**
 * 产品统计数据
 */
@Keep
public class EVProductData extends EVRollingData {
    private EVProductData() {
        // The third argument is 60 * 60 * 1000 = 3,600,000 ms, one hour; business and common data
        // pass 0.
        super("EPD", -2048, 60 * 60 * 1000L);
    }

    @Override
    public Class<? extends UploadDelegate> getUploadDelegateClass() {
        return LogServiceUploadDelegate.class;
    }
}
