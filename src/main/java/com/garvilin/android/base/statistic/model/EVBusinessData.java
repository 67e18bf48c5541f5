/*
 * Rolling statistics store for business events, named EBD. It uploads through
 * LogServiceUploadDelegate and caps each work file at 2 * 1024 = 2048; report() passes this
 * class's name to StatisticManager.peg.
 */
package com.garvilin.android.base.statistic.model;

import androidx.annotation.Keep;

import com.welnetra.analytics.impl.LogServiceUploadDelegate;
import com.welnetra.analytics.impl.UploadDelegate;
import com.welnetra.analytics.model.EVRollingData;

/**
 * 业务统计数据
 */
@Keep
public class EVBusinessData extends EVRollingData {
    private EVBusinessData() {
        super("EBD", -1024, 0);
    }

    @Override
    public Class<? extends UploadDelegate> getUploadDelegateClass() {
        return LogServiceUploadDelegate.class;
    }

    @Override
    public long getMaxPerFileSize() {
        return 2 * 1024;
    }
}
